/*
 * Builds its screen in code rather than from a layout: one TextView, centred, showing the
 * add_website string at 22sp, since setTextSize takes scaled pixels.
 */
package com.obvomex.web.ui.activities

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.obvomex.web.R
import com.obvomex.web.base.BaseActivity

/** Where a website is added; opened from getting started. */
class AddWebsiteActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = getString(R.string.add_website)
            gravity = Gravity.CENTER
            textSize = 22f
        })
    }
}
