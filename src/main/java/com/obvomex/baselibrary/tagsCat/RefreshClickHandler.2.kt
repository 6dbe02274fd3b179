package com.obvomex.baselibrary.tagsCat

import dg.n_2
import rg.m_2
import s0.i1_2
import t7.j_2

class RefreshClickHandler(
    val composeView: AMSTagComposeView,
    val refreshing: i1_2<Boolean>
) : m_2(0), qg.a_2 {
    override fun invoke(): Any? {
        com.bumptech.glide.manager.f_2.S("refresh")
        refreshing.setValue(true)
        if (com.bumptech.glide.manager.f_2.o(composeView.context!!)) {
            composeView.setTimeOutVisible(false)
            if (composeView.listener != null) composeView.listener!!.a()
        } else {
            composeView.showErrorImage(
                j_2.l(),
                true
            )
        }
        refreshing.setValue(false)
        return n_2.a
    }
}
