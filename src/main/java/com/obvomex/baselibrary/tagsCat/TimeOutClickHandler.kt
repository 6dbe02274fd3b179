package com.obvomex.baselibrary.tagsCat

import androidx.activity.u_2
import dg.n_2
import rg.m_2

class TimeOutClickHandler(
    val composeView: AMSTagComposeView
) : m_2(0), qg.a_2 {
    override fun invoke(): Any? {
        if (composeView.listener != null) {
            composeView.setTimeOutVisible(false)
            u_2.G(
                "Base Library",
                "On Time Out clicked"
            )
            composeView.listener!!.a()
        }
        return n_2.a
    }
}
