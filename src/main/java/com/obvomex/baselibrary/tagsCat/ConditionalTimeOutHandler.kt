/*
 * Callback run with no arguments: only when showTimeOut was set at construction and the view has a
 * custom listener does it hide the content, log and call onRefresh.
 */
package com.obvomex.baselibrary.tagsCat

import android.util.Log

class ConditionalTimeOutHandler(
    val composeView: AMSTagComposeView,
    val showTimeOut: Boolean
) : () -> Unit {
    override fun invoke() {
        if (showTimeOut) {
            if (composeView.customListener != null) {
                composeView.showContent(false)
                Log.d(
                    "Base Library",
                    "On Time Out clicked"
                )
                composeView.customListener!!.onRefresh()
            }
        }
    }
}
