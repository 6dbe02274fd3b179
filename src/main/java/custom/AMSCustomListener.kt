package custom

import model.TagModel

/** Callbacks from the library controls to their host. */
interface AMSCustomListener {
    fun onTagClick(tag: TagModel)

    /** The user asked to reload (pull to refresh or a tap on a retry image). */
    fun onRefresh()

    /** True to suppress the control's own error image. */
    fun hideErrorView(): Boolean
}
