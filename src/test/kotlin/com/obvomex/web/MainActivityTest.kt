/*
 * Checks a bare MainActivity launch: with no client credentials stored, the container holds
 * SplashFragment, which during setup starts AuthActivity and finishes MainActivity, so both show
 * right after setup() returns.
 */
package com.obvomex.web

import app.profile.ui.SplashFragment
import com.obvomex.web.ui.activities.AuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun withoutClientCredentialsTheSplashOpensAuthActivityAndFinishes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is SplashFragment)
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
