/*
 * Builds a FrameLayout in code and gives it R.id.container so fragment transactions can target it;
 * GettingStartedFragment is added only on first creation, because after recreation the fragment
 * manager restores it.
 */
package com.obvomex.web.ui.activities

import android.os.Bundle
import android.widget.FrameLayout
import app.profile.ui.GettingStartedFragment
import com.obvomex.web.R
import com.obvomex.web.base.BaseActivity

/** Opened when no client credentials are stored: hosts the getting-started screen. */
class AuthActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, GettingStartedFragment()).commit()
        }
    }
}
