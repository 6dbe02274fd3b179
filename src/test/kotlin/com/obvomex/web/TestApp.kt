package com.obvomex.web

import android.content.SharedPreferences
import android.os.Looper
import app.data.SettingsStore
import cms.CmsServer
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared steps of the tests: the app's preferences, the CMS stand-in, waiting on the main looper. */
object TestApp {
    fun prefs(): SharedPreferences =
        RuntimeEnvironment.getApplication().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)

    /** Starts the CMS stand-in and stores its URL and the client credentials, as a set-up app has them. */
    fun startCms(credentials: Boolean = true): CmsServer {
        SettingsStore.instance = null
        val cms = CmsServer().start()
        prefs().edit().putString("base_url", cms.baseUrl).apply()
        if (credentials) prefs().edit().putString("client_id", "demo-client").putString("client_secret", "demo-secret").apply()
        return cms
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }
}
