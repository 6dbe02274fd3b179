package androidx.activity

import android.util.Log

/** The app's debug log (its shrunk name is kept, as the files call it). */
object u_2 {
    @JvmStatic
    fun G(tag: String, message: String) {
        Log.d(tag, message)
    }
}
