/*
 * Shows a centered home label on an opaque white background, built in code instead of being
 * inflated from a layout.
 */
package app.profile.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvomex.web.R

/** The main screen the splash opens, and the root of HomeActivity. */
class MainFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            text = getString(R.string.home)
            gravity = Gravity.CENTER
            textSize = 22f
            // 0xFFFFFFFF is a Long literal, so it is narrowed to the Int ARGB value for opaque
            // white.
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
}
