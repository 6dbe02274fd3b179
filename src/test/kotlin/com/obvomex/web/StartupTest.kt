/*
 * Drives MainActivity through its start-up under Robolectric against a local CmsServer, then
 * checks what the start leaves behind: shared preferences, the locale, the layout direction and
 * the fragment on top. Each test starts its own server and keeps it in cms so that stop can shut
 * it down afterwards. Tests that need an earlier start call startedBefore first, which runs one
 * full start and then resets SettingsStore.instance before the next launch. Waits go through
 * TestApp.waitUntil, because server answers arrive on other threads. The last test starts no
 * server and only drives AuthActivity's getting-started screen.
 */
package com.obvomex.web

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.data.SettingsStore
import app.profile.ui.EmptyStateFragment
import app.profile.ui.GettingStartedFragment
import app.profile.ui.MainFragment
import app.session.NavEvent
import cms.CmsServer
import com.obvomex.web.network.response.settingsResponse.AppMonetizationData
import com.obvomex.web.ui.activities.AddWebsiteActivity
import com.obvomex.web.ui.activities.AuthActivity
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Duration
import language.LanguageConfig
import layout.LayoutConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * Nullable because the offline and getting-started tests never start a server; the ?. in stop
     * then skips shutdown.
     */
    private var cms: CmsServer? = null

    @After
    fun stop() {
        cms?.shutdown()
    }

    /**
     * setup() takes the activity through create, start and resume, so start-up work has begun by
     * the time get() returns.
     */
    private fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * The last fragment in the manager's list counts as the screen on top. lastOrNull gives null
     * before any fragment is added, so the is-checks stay false while the test waits.
     */
    private fun MainActivity.top(): Fragment? = supportFragmentManager.fragments.lastOrNull()

    private fun launchUntilMain(): MainActivity {
        val activity = launch().get()
        TestApp.waitUntil("main screen") { activity.top() is MainFragment }
        return activity
    }

    /**
     * The "0" default means a missing settingsData makes the contains checks fail instead of
     * throwing.
     */
    private fun storedSettings() = TestApp.prefs().getString("settingsData", "0")!!

    /** Caches the server's settings and its master token, as an earlier start leaves them. */
    private fun startedBefore(cms: CmsServer) {
        launchUntilMain()
        SettingsStore.instance = null
        // Exactly one settings fetch shows the first start went to the network, and the later
        // request counts build on this baseline.
        assertEquals(1, cms.requestCount("/api/settings"))
    }

    @Test
    fun firstStartFetchesSettingsAppliesTheDefaultLanguageAndOpensTheMainScreen() {
        cms = TestApp.startCms()
        val activity = launchUntilMain()

        val prefs = TestApp.prefs()
        assertTrue(storedSettings().contains("settings-1"))
        assertEquals(NavEvent.token, prefs.getString("token", "0"))
        assertEquals("en", prefs.getString("defaultLang", "0"))
        assertEquals("English (US)", prefs.getString("defLanguageName", "0"))
        // The locale of the activity's resources shows the default language was applied, not just
        // stored.
        assertEquals("en", activity.resources.configuration.locales[0].language)
        assertFalse(LayoutConfig.isRtl || LanguageConfig.isRtl)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading)!!.visibility)
        // The "[]" default parses to an empty array, so a missing key fails on the list comparison
        // rather than in Gson.
        val ads = Gson().fromJson(prefs.getString("app_monetization_data", "[]"), Array<AppMonetizationData>::class.java)
        assertEquals(listOf(1, 2, 3, 5), ads.map { it.adOrder })
    }

    @Test
    fun adsFilterIsCaseSensitiveAndArabicDefaultGivesRightToLeft() {
        cms = TestApp.startCms().apply {
            updateSettings { settings ->
                settings.getAsJsonObject("general1").addProperty("default_language", "ar")
                // Only "active" + "app_open" entries are walked; these would fail for lack of an ad unit id.
                settings.add("app_monetization_data", JsonArray().apply {
                    add(JsonObject().apply { addProperty("ad_status", "Active"); addProperty("type", "app_open") })
                    add(JsonObject().apply { addProperty("ad_status", "active"); addProperty("type", "App_open") })
                })
            }
        }
        // Reaching the main screen shows that neither mixed-case entry was walked; the RTL flags
        // then follow from the "ar" default language.
        launchUntilMain()
        assertTrue(LayoutConfig.isRtl && LanguageConfig.isRtl)
    }

    @Test
    fun cachedSettingsAreReusedWhenInitIsUnchangedAndReloadedWhenItChanged() {
        // The local val shadows the property, and also stores the same server there so that stop
        // still shuts it down.
        val cms = TestApp.startCms().also { cms = it }
        startedBefore(cms)

        launchUntilMain()
        // Counts are totals since the server started. One init request and still one settings
        // request across both starts means the second start checked init and reused the cached
        // settings.
        assertEquals(1, cms.requestCount("/api/init"))
        assertEquals(1, cms.requestCount("/api/settings"))

        SettingsStore.instance = null
        // CmsServer builds its /api/init answer from the settings' _id and init_updated_at, so
        // this changes what init reports.
        cms.updateSettings { it.addProperty("init_updated_at", "2026-12-02T10:00:00Z") }
        launchUntilMain()
        assertEquals(2, cms.requestCount("/api/settings"))
        // The stored copy now holds the new timestamp, so the cache was overwritten by the second
        // settings fetch.
        assertTrue(storedSettings().contains("2026-12-02T10:00:00Z"))
    }

    @Test
    fun anInvalidMasterTokenIsRenewed() {
        val cms = TestApp.startCms().also { cms = it }
        startedBefore(cms)
        // The master token cached by the first start is now unknown to the server, so CMS calls
        // with it get 419.
        cms.invalidateMasterTokens()

        launchUntilMain()
        // Two token requests: the one from the first start and the renewal after the 419.
        assertEquals(2, cms.requestCount("/api/token"))
        assertEquals(NavEvent.token, TestApp.prefs().getString("token", "0"))
    }

    @Test
    fun aSettingsFailureGoesOnWithCachedSettingsElseShowsTheEmptyState() {
        val cms = TestApp.startCms().also { cms = it }
        startedBefore(cms)
        // With the master token gone and a wrong client_secret, renewal is refused with 401; the
        // launch below still reaches the main screen from the cached settings.
        cms.invalidateMasterTokens()
        TestApp.prefs().edit().putString("client_secret", "wrong").apply()
        launchUntilMain()

        // With neither cached settings nor a token left, the same failure has nothing to fall back
        // on.
        TestApp.prefs().edit().remove("settingsData").remove("token").apply()
        SettingsStore.instance = null
        val activity = launch().get()
        TestApp.waitUntil("empty state") { activity.top() is EmptyStateFragment }
    }

    @Test
    fun offlineStartShowsTheEmptyStateAndBackFinishes() {
        TestApp.prefs().edit().putString("client_id", "demo-client").putString("client_secret", "demo-secret").apply()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the connectivity manager report no connection.
        shadowOf(cm).setActiveNetworkInfo(null)
        val activity = launch().get()
        // Runs main-looper tasks posted up to 3.1 s ahead, so delayed steps before the empty state
        // run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))

        // The cast throws if another fragment is on top, which fails the test.
        val fragment = activity.top() as EmptyStateFragment
        assertEquals(View.GONE, activity.getBottomNavigation().visibility)
        assertEquals(View.GONE, fragment.binding.titleBarNointernet.visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun gettingStartedContinuesToAddWebsiteOrSkips() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as GettingStartedFragment

        fragment.binding.btnContinue.performClick()
        // nextStartedActivity is the intent the shadow recorded for Continue; the activity stays
        // open, and only Skip finishes it.
        assertEquals(AddWebsiteActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(activity.isFinishing)
        fragment.binding.txtSkip.performClick()
        assertTrue(activity.isFinishing)
    }
}
