package com.obvomex.baselibrary.tagsCat

import androidx.activity.u_2

class TimeOutClickHandler(
    val composeView: AMSTagComposeView
) : () -> Unit {
    override fun invoke() {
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
