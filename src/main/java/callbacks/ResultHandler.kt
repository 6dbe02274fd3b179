package callbacks

import android.content.Intent

/** Receives the activity results that BaseActivity hands on. */
interface ResultHandler {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
