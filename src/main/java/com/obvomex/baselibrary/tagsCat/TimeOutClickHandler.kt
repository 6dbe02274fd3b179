/*
 * Callback that hides the view's content, logs the click and calls onRefresh on
 * composeView.customListener; with no listener set it does nothing.
 */
package com.obvomex.baselibrary.tagsCat

import android.util.Log

class TimeOutClickHandler(
    val composeView: AMSTagComposeView
) : () -> Unit {
    override fun invoke() {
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
