/*
 * Builds a horizontal bar in code with a left button and a title, and forwards taps to the
 * EmptyStateListener set through setTitleBarListener. A left tap reports whichever LeftButton was
 * set last, so a screen changes the button's meaning by calling setLeftButton. Taps before a
 * listener is set do nothing.
 */
package com.obvomex.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.profile.ui.EmptyStateListener
import com.obvomex.web.R

/** A title bar with a left button (BACK or MENU) and a title; taps go to its listener. */
class AMSTitleBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    enum class LeftButton { BACK, MENU }

    enum class RightButton { NONE }

    private var listener: EmptyStateListener? = null
    var leftButton = LeftButton.BACK
        /**
         * It can be changed only through setLeftButton, so the button's label and the reported
         * value always match.
         */
        private set
    val leftButtonView = Button(context)
    val titleView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(context.getColor(R.color.title_bar))
        titleView.text = context.getString(R.string.app_name)
        titleView.setTextColor(context.getColor(R.color.text_primary))
        addView(leftButtonView)
        addView(titleView)
        setLeftButton(LeftButton.BACK)
        leftButtonView.setOnClickListener { listener?.onTitleAction(leftButton) }
        titleView.setOnClickListener { listener?.onTitleClicked() }
    }

    fun setLeftButton(button: LeftButton) {
        leftButton = button
        // Every value other than MENU gets the back label.
        leftButtonView.text = context.getString(if (button == LeftButton.MENU) R.string.menu else R.string.back)
    }

    fun setTitleVisibility(visibility: Int) {
        // This hides or shows the whole bar, button included, not only the title text.
        this.visibility = visibility
    }

    fun setTitleBarListener(listener: EmptyStateListener) {
        this.listener = listener
    }
}
