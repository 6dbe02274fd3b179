/*
 * Drives LoginFragment end to end against the local CMS: before each test the server starts,
 * NavEvent.baseUrl points at it and a master token from the demo client credentials is saved. The
 * email test steps the form through the registration check, the password step, a wrong password
 * and a successful login inside HomeActivity, watching SessionViewModel and stored prefs. The
 * Facebook test opens the fragment standalone in AuthActivity and feeds the SDK's profile callback
 * directly, then checks what reaches the server and which activity starts.
 */
package com.obvomex.web

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.FacebookLoginCallback
import app.data.ApiClient
import app.data.SettingsStore
import app.profile.ui.LoginFragment
import app.profile.ui.SessionViewModel
import app.repository.SplashRepository
import app.session.NavEvent
import cms.CmsServer
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginResult
import com.obvomex.web.ui.activities.AuthActivity
import com.obvomex.web.ui.activities.HomeActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var cms: CmsServer
    /**
     * Getters, so each use fetches the current application and SettingsStore instance.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()
    private val store get() = SettingsStore.getInstance()

    @Before
    fun start() {
        cms = TestApp.startCms()
        NavEvent.baseUrl = cms.baseUrl
        store.saveToken(ctx, runBlocking { SplashRepository(ApiClient.getApi(), null, null).getMasterToken("demo-client", "demo-secret").token!! })
    }

    @After
    fun stop() = cms.shutdown()

    /**
     * Stores settings holding only the registration flag, 0 for off and 1 for on.
     */
    private fun registration(allowed: Int) =
        store.saveSettings(ctx, """{"general1":{"login_settings":{"user_registration_allowed_bool":$allowed}}}""")

    @Test
    fun emailLoginInHomeVerifiesLogsInAndCloses() {
        registration(0)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val session = ViewModelProvider(activity)[SessionViewModel::class.java]
        val login = LoginFragment().also { activity.addFragment(it) }
        TestApp.waitUntil("login") { login.isResumed }
        val form = login.binding.loginComposeView
        fun submit(email: String, password: String = "") {
            form.emailField.setText(email)
            form.passwordField.setText(password)
            form.continueButton.performClick()
        }
        // Polls because the toast follows an asynchronous server reply.
        fun toast(text: String) = TestApp.waitUntil(text) { ShadowToast.getTextOfLatestToast() == text }

        // An unknown email with registration off only shows a toast; turned on, the same email
        // switches the form to its email field and a lone continue button.
        submit("new@example.com")
        toast(ctx.getString(R.string.user_registration_disabled_message))
        assertFalse(form.showEmailField)
        registration(1)
        submit("new@example.com")
        TestApp.waitUntil("continue only") { form.showEmailField }
        assertTrue(form.showOnlyContinue)

        // A known email moves to the password step; a wrong password yields the server's error
        // toast.
        submit("jane@example.com")
        TestApp.waitUntil("password step") { form.isPasswordStep() }
        assertEquals(View.VISIBLE, form.passwordField.visibility)
        submit("jane@example.com", "wrong")
        toast("Invalid email or password.")
        // Success stores isLoggedIn as the string "true" and the login data, reloads settings from
        // the server and removes the fragment.
        submit("jane@example.com", "secret123")
        TestApp.waitUntil("login completed") { session.loginCompleted.value == true }
        assertEquals("true", TestApp.prefs().getString("isLoggedIn", null))
        assertNotNull(store.loadLoginData(ctx)?.access_token)
        assertEquals("settings-1", store.getSettings(ctx)?._id)
        assertFalse(login.isAdded)
    }

    @Test
    fun facebookLoginStandaloneSignsInAndOpensHome() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val login = LoginFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, login).commitNow()
        // Standalone in AuthActivity, the fragment registers itself as the activity's settings.
        assertSame(login, activity.settings)
        login.binding.loginComposeView.facebookButton.performClick()
        // The button starts the SDK's FacebookActivity; the result is simulated by calling
        // ProfileRequestCallback directly.
        assertEquals("com.facebook.FacebookActivity", shadowOf(activity).nextStartedActivity.component?.className)
        val token = AccessToken("fb-token", "0", "fb-1", null, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        val callback = FacebookLoginCallback.ProfileRequestCallback(LoginResult(token, null, setOf(), setOf()), activity)
        fun profile(vararg fields: Pair<String, String>) = callback.onCompleted(JSONObject(mapOf(*fields)), null)

        // Of these two incomplete profiles exactly one reaches the social-login endpoint, and the
        // failure shows as an alert dialog.
        profile("id" to "fb-1", "name" to "Jo Fb")
        profile("id" to "", "name" to "Jo Fb", "email" to "jo@example.com")
        TestApp.waitUntil("error dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Social login failed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals(1, cms.requestCount("/api/user/social-login"))

        // A complete profile creates the server user with the first word of the name as first
        // name, then starts HomeActivity and finishes AuthActivity.
        profile("id" to "fb-1", "name" to "Jo Fb", "email" to "jo@example.com")
        TestApp.waitUntil("home opened") { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        // The whole flag word is compared, so any added or dropped intent flag fails here.
        assertEquals(805339136, next.flags)
        assertEquals("Jo", cms.user("jo@example.com")?.firstName)
        assertEquals("true", TestApp.prefs().getString("isLoggedIn", null))
    }
}
