/*
 * Launch activity: it inflates activity_main, puts the splash fragment into R.id.container, and
 * lets fragments reach the bottom navigation view and the loading indicator.
 */
package com.obvomex.web

import android.os.Bundle
import android.view.View
import app.profile.ui.SplashFragment
import com.obvomex.web.base.BaseActivity

/** The launcher: shows the splash, which decides where the app goes. */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Only on first creation; after recreation the fragment manager restores the splash
        // itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, SplashFragment()).commit()
        }
    }

    fun getBottomNavigation(): View = findViewById<View>(R.id.bottomNavigation)!!

    fun showLoading(show: Boolean) {
        findViewById<View>(R.id.loading)!!.visibility = if (show) View.VISIBLE else View.GONE
    }
}
