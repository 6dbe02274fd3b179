package com.obvomex.baselibrary.tagsCat

import androidx.activity.u_2

class ConditionalTimeOutHandler(
    val composeView: AMSTagComposeView,
    val showTimeOut: Boolean
) : () -> Unit {
    override fun invoke() {
        if (showTimeOut) {
            if (composeView.customListener != null) {
                composeView.showContent(false)
                u_2.G(
                    "Base Library",
                    "On Time Out clicked"
                )
                composeView.customListener!!.onRefresh()
            }
        }
    }
}
