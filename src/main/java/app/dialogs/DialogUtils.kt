package app.dialogs

import android.app.AlertDialog
import app.profile.ui.DismissCallback
import com.obvomex.web.R

object DialogUtils {
    /** The language the user or the server's default chose. */
    var selectedLanguage = ""

    /** Shows a message with an OK button; the callback runs when it is dismissed. */
    fun showMessage(message: String, callback: DismissCallback) {
        val context = callback.fragment.requireContext()
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(context.getString(R.string.ok), null)
            .setOnDismissListener(callback)
            .show()
    }
}
