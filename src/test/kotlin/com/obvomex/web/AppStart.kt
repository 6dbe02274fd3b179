package com.obvomex.web

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.profile.ui.MainFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command (not part of the test run): the CMS stand-in on loopback, the app's
 * settings stored, MainActivity launched as the launcher would, then what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val cms = TestApp.startCms()
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            TestApp.waitUntil("the main screen") { activity.supportFragmentManager.fragments.lastOrNull() is MainFragment }
            val fragment = activity.supportFragmentManager.fragments.last()
            println("Activity: ${activity.javaClass.simpleName}")
            println("Screen:   ${fragment.javaClass.simpleName}")
            println("Texts:    ${texts(fragment.requireView())}")
        } finally {
            cms.shutdown()
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
