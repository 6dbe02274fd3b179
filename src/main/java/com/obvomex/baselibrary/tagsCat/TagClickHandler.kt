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
            // A position still holding an unloaded placeholder (null) is ignored.
            pagingData[position]?.let { view.customListener!!.onTagClick(it) }
        }
    }

}
