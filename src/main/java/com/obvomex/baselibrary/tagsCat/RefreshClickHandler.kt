package com.obvomex.baselibrary.tagsCat

import android.util.Log
import androidx.compose.runtime.MutableState
import app.utils.isOnline
import config.Config

/**
 * Used as the pull-refresh callback for the paging list.
 * Offline, it shows the no-internet image (tap to retry) instead of asking the listener to reload.
 */
class RefreshClickHandler(
    private val view: AMSTagComposeView,
    private val refreshing: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        Log.d("Base Library", "refresh")
        // Both writes happen in one call, so refreshing is already false when invoke returns.
        refreshing.value = true
        if (view.context.isOnline) {
            view.showContent(false)
            view.customListener?.onRefresh()
        } else {
            view.showImage(Config.noInternetImage, true)
        }
        refreshing.value = false
    }
}
