package com.obvomex.baselibrary.tagsCat

import androidx.paging.compose.LazyPagingItems
import model.TagModel

/**
 * Looks up the item by position when tapped, not when the row was built.
 */
class TagClickHandler(
    private val view: AMSTagComposeView,
    private val pagingData: LazyPagingItems<TagModel>,
    private val position: Int
):() -> Unit{

    override fun invoke() {
        if(view.customListener != null) {
            // If that position holds null when tapped, the !! throws.
            view.customListener!!.onTagClick(pagingData[position]!!)
        }
    }

}
