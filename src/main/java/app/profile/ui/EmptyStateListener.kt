package app.profile.ui

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** What AMSTitleBar reports to the screen it belongs to. */
interface EmptyStateListener {
    fun onTitleBarEvent(event: AMSTitleBar.RightButton)
    fun onPageEvent()
    fun onTitleAction(action: AMSTitleBar.LeftButton)
    fun onTextEntered(textValue: String)
    fun onTitleClicked()
}
