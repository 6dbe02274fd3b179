/*
 * Tests profile editing and session expiry inside HomeActivity against the local CMS. signIn
 * starts the server itself, so each test calls it first and @After shuts it down. Preferences are
 * seeded directly with the master token, login data and profile JSON instead of going through the
 * login screen. The activity-scoped SessionViewModel carries the profileUpdated and sessionExpired
 * flags that the tests wait on.
 */
package com.obvomex.web

import androidx.lifecycle.ViewModelProvider
import app.data.ApiClient
import app.data.SettingsStore
import app.profile.ui.EditProfileFragment
import app.profile.ui.LoginFragment
import app.profile.ui.SessionViewModel
import app.repository.SplashRepository
import app.session.NavEvent
import cms.CmsServer
import com.google.gson.Gson
import com.obvomex.web.network.models.login.LoginData
import com.obvomex.web.network.models.userProfile.ProfileData
import com.obvomex.web.network.models.userProfile.User
import com.obvomex.web.ui.activities.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Set only in signIn, so every test must call signIn before stop runs.
     */
    private lateinit var cms: CmsServer
    private val ctx get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = cms.shutdown()

    /** Jane signed in: master token, login and profile stored; returns her access token. */
    private fun signIn(): String {
        cms = TestApp.startCms()
        NavEvent.baseUrl = cms.baseUrl
        val api = ApiClient.getApi()
        val token = runBlocking { SplashRepository(api, null, null).getMasterToken("demo-client", "demo-secret").token!! }
        val login = runBlocking { api.login(token, mapOf("email" to "jane@example.com", "password" to "secret123")) }
        TestApp.prefs().edit().putString("token", token).putString("isLoggedIn", "true")
            .putString("login_data", Gson().toJson(login))
            .putString("user_profile_data", Gson().toJson(ProfileData("", User("Jane", "Doe", "jane@example.com")))).apply()
        return login.access_token!!
    }

    /**
     * Returns the activity together with its activity-scoped SessionViewModel.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        .let { it to ViewModelProvider(it)[SessionViewModel::class.java] }

    @Test
    fun editProfileValidatesSavesAndExpiresOn401() {
        signIn()
        val (activity, session) = home()
        val edit = EditProfileFragment().also { activity.addFragment(it) }
        TestApp.waitUntil("form") { edit.isResumed }
        val form = edit.binding.editProfileView
        // The form is prefilled from the stored profile.
        assertEquals(listOf("Jane", "Doe", "jane@example.com"),
            listOf(form.firstNameField, form.lastNameField, form.emailField).map { it.text.toString() })

        // A blank first name sets the field error and sends no request to the profile endpoint.
        form.firstNameField.setText(" ")
        form.saveButton.performClick()
        assertEquals(ctx.getString(R.string.first_name_empty_error), form.firstNameField.error)
        assertEquals(0, cms.requestCount("/api/user/profile"))

        // Surrounding spaces are trimmed, so the stored profile reads "Janet Roe".
        form.firstNameField.setText(" Janet ")
        form.lastNameField.setText("Roe")
        form.saveButton.performClick()
        TestApp.waitUntil("profile saved") { session.profileUpdated.value == true }
        val user = SettingsStore.getInstance().loadProfile(ctx)!!.user!!
        assertEquals("Janet Roe", "${user.firstName} ${user.lastName}")
        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isAdded)

        // Replacing the stored access token with "stale" makes the next save get 401, which sets
        // sessionExpired, removes the form and logs out.
        TestApp.prefs().edit().putString("login_data", Gson().toJson(LoginData("Bearer", "stale"))).apply()
        val again = EditProfileFragment().also { activity.addFragment(it) }
        TestApp.waitUntil("form") { again.isResumed }
        again.binding.editProfileView.saveButton.performClick()
        TestApp.waitUntil("session expired") { session.sessionExpired.value == true }
        assertFalse(again.isAdded)
        assertLoggedOutToLogin(activity)
    }

    /** ProgressTask's logout went through: the login shows and the stored login is gone. */
    private fun assertLoggedOutToLogin(activity: HomeActivity) {
        TestApp.waitUntil("login shown") {
            activity.supportFragmentManager.fragments.any { it is LoginFragment && it.isResumed }
        }
        listOf("isLoggedIn", "login_data", "user_profile_data").forEach { assertNull(TestApp.prefs().getString(it, null)) }
    }

    @Test
    fun expiredSessionLogsOutAndShowsLogin() {
        val userToken = signIn()
        val (activity, session) = home()
        // Setting the flag directly takes the same logout path without any profile request.
        session.sessionExpired.value = true
        assertLoggedOutToLogin(activity)
        // After that logout, the token signIn returned is rejected by the server with 401.
        val error = runCatching {
            runBlocking { ApiClient.getApi().updateUserProfileData("Bearer $userToken", "1", mapOf("first_name" to "X")) }
        }.exceptionOrNull()
        assertEquals(401, (error as HttpException).code())
    }
}
