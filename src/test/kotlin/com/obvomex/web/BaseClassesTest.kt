/*
 * Exercises the shared base activity and base fragment behaviour under Robolectric: language
 * switching, result forwarding, back handling, default-language lookup, connectivity callbacks and
 * the empty-state menu button. ProbeFragment is a minimal concrete BaseFragment that counts
 * onNetworkConnected calls, and the push helper adds it to a HomeActivity through addFragment.
 * Work that lands on the paused main looper, such as fragment transactions and LiveData
 * deliveries, only takes effect after idle(), so each such step is followed by it before
 * asserting. Some tests write SharedPreferences through TestApp.prefs() and clear
 * SettingsStore.instance so the next read parses the new values.
 */
package com.obvomex.web

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.data.ApiClient
import app.data.SettingsStore
import app.profile.ui.EmptyStateFragment
import app.profile.ui.MainFragment
import app.repository.SplashRepository
import app.viewmodel.InitViewModel
import callbacks.ResultHandler
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.web.databinding.FragmentSplashBinding
import com.obvomex.web.ui.activities.AddWebsiteActivity
import com.obvomex.web.ui.activities.AuthActivity
import com.obvomex.web.ui.activities.HomeActivity
import language.LanguageConfig
import layout.LayoutConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import t7.NetworkViewModel

/**
 * Supplies the splash binding, InitViewModel and a SplashRepository whose last two constructor
 * arguments are null, and counts reconnect callbacks so a test can tell which fragments were
 * notified.
 */
class ProbeFragment : BaseFragment<FragmentSplashBinding, InitViewModel, SplashRepository>() {
    /**
     * Starts at zero for each instance and is raised only by onNetworkConnected.
     */
    var reconnects = 0
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentSplashBinding.inflate(inflater, container, false)
    override fun getViewModelClass() = InitViewModel::class.java
    override fun createRepository() = SplashRepository(ApiClient.getApi(), null, null)
    override fun onNetworkConnected() {
        reconnects++
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseClassesTest {
    /**
     * Runs every task queued on the paused main looper, where committed transactions and posted
     * values wait.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun HomeActivity.shows() = supportFragmentManager.fragments.filter { it.isAdded }

    /**
     * Arguments are set before addFragment because back handling reads fromBottom from them;
     * idle() then lets the transaction commit so the fragment is added on return.
     */
    private fun HomeActivity.push(fragment: ProbeFragment, args: Bundle?) = fragment.also {
        it.arguments = args
        addFragment(it)
        idle()
    }

    /**
     * Language codes switch locale, both RTL flags and the decor view direction together; results
     * from started activities reach the assigned resultHandler.
     */
    @Test
    fun changeLanguageSwitchesLocaleAndRightToLeftFlagsAndHandsOnResults() {
        val activity = Robolectric.buildActivity(AddWebsiteActivity::class.java).setup().get()
        activity.changeLanguage("ar")
        idle()
        assertTrue(LayoutConfig.isRtl && LanguageConfig.isRtl)
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.window.decorView.layoutDirection)
        assertEquals("ar", activity.resources.configuration.locales[0].language)
        activity.changeLanguage("en")
        assertFalse(LayoutConfig.isRtl || LanguageConfig.isRtl)
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.window.decorView.layoutDirection)
        // "0" resolves to the stored default: with no defaultLang it gives English, and once
        // defaultLang is "ar" the same call turns RTL on.
        activity.changeLanguage("0")
        assertEquals("en", activity.resources.configuration.locales[0].language)
        TestApp.prefs().edit().putString("defaultLang", "ar").apply()
        activity.changeLanguage("0")
        assertTrue(LayoutConfig.isRtl && LanguageConfig.isRtl)

        // The handler records request code, result code and data action in that order, so the
        // expected [7, 3, "done"] shows all three pass through unchanged.
        val results = mutableListOf<Any?>()
        activity.resultHandler = object : ResultHandler {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                results.addAll(listOf(requestCode, resultCode, data?.action))
            }
        }
        val request = Intent(activity, MainActivity::class.java)
        activity.startActivityForResult(request, 7)
        shadowOf(activity).receiveResult(request, 3, Intent("done"))
        assertEquals(listOf(7, 3, "done"), results)
    }

    @Test
    fun backPressRemovesTheFragmentOrGoesBackFromTheBottomScreens() {
        val activity = home()
        // Null arguments, an empty bundle and fromBottom=false all count as not from the bottom
        // bar, so back removes the probe instead of leaving the screen.
        for (args in listOf(null, Bundle(), bundleOf("fromBottom" to false))) {
            val fragment = activity.push(ProbeFragment(), args)
            activity.onBackPressedDispatcher.onBackPressed()
            idle()
            assertFalse(fragment.isAdded)
        }
        // Added with commitNow and fromBottom=true, so back finishes HomeActivity instead of
        // popping the fragment.
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container, ProbeFragment().apply { arguments = bundleOf("fromBottom" to true) }).commitNow()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)

        // With client credentials stored, the splash does not hand off to AuthActivity and finish
        // on launch, so isFinishing stays false until back is pressed.
        TestApp.prefs().edit().putString("client_id", "id").putString("client_secret", "secret").apply()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.supportFragmentManager.beginTransaction()
            .add(R.id.container, ProbeFragment().apply { arguments = bundleOf("fromBottom" to true) }).commitNow()
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)

        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        auth.onBackPressedDispatcher.onBackPressed()
        assertTrue(auth.isFinishing)
    }

    @Test
    fun initDefaultLanguageTakesTheLastMatchAndStoresOnlyMatches() {
        // Pushed only to get an attached fragment whose initDefaultLanguage can read the app
        // settings.
        val fragment = home().push(ProbeFragment(), null)
        fun default(language: String): String {
            TestApp.prefs().edit().putString("settingsData", """{"general1":{"default_language":"$language"}}""").apply()
            // Clearing the cached store makes the next read parse the settings JSON written just
            // above.
            SettingsStore.instance = null
            return fragment.initDefaultLanguage()
        }
        assertEquals("English (US)", default("en_US"))
        // "fr" matches more than one entry and the last one wins, so the name is French (Canada)
        // and its native title is saved as defLanguageTitle.
        assertEquals("French (Canada)", default("fr"))
        assertEquals("Français (Canada)", TestApp.prefs().getString("defLanguageTitle", ""))
        // An unmatched code returns an empty string and leaves defLanguageName holding the
        // previous match.
        assertEquals("", default("xx_YY"))
        assertEquals("French (Canada)", TestApp.prefs().getString("defLanguageName", ""))
    }

    @Test
    fun connectivityReachesMonitoringFragmentsAndTheMenuButtonReturnsToTheRoot() {
        val activity = home()
        val quiet = activity.push(ProbeFragment(), null)
        val monitoring = activity.push(ProbeFragment().apply { monitorNetwork = true }, null)
        // The activity-scoped NetworkViewModel owns the connectivity LiveData that every attached
        // base fragment observes.
        val connectivity = ViewModelProvider(activity)[NetworkViewModel::class.java].connectivity!!
        // Read first so that the assertion counts only the change made below.
        val before = monitoring.reconnects
        // Going false and then true counts as one reconnection; only the fragment with
        // monitorNetwork set gets it.
        connectivity.value = false
        connectivity.value = true
        assertEquals(listOf(0, before + 1), listOf(quiet.reconnects, monitoring.reconnects))

        // The empty-state title bar carries a MENU left button; clicking it clears the stack down
        // to MainFragment alone.
        val empty = EmptyStateFragment()
        activity.addFragment(empty)
        idle()
        val titleBar = empty.binding.titleBarNointernet
        assertEquals(AMSTitleBar.LeftButton.MENU, titleBar.leftButton)
        titleBar.leftButtonView.performClick()
        idle()
        assertEquals(listOf(MainFragment::class.java), activity.shows().map { it.javaClass })
    }
}
