package androidx.appcompat.widget

import androidx.fragment.app.Fragment

/**
 * A Runnable posted to a view (its shrunk name is kept). Kind 2 with a fragment sets the
 * fragment's view layout direction to the activity decor view's again.
 */
class s1_2(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2 && owner is Fragment && owner.isAdded) {
            owner.view?.layoutDirection = owner.requireActivity().window.decorView.layoutDirection
        }
    }
}
