package com.obvomex.baselibrary.tagsCat

import androidx.activity.u_2
import androidx.compose.runtime.MutableState

/**
 * Used as the pull-refresh callback for the paging list.
 */
class RefreshClickHandler(
    private val view: AMSTagComposeView,
    private val refreshing: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        u_2.G("Base Library", "refresh")
        // Both writes happen in one call, so refreshing is already false when invoke returns.
        refreshing.value = true
        view.showContent(false)
        view.customListener?.onRefresh()
        refreshing.value = false
    }
}
