/*
 * Writes debug messages to Logcat under the tag "CMS".
 */
package app.util

import android.util.Log

object Logger {
    fun log(message: String) {
        Log.d("CMS", message)
    }
}
