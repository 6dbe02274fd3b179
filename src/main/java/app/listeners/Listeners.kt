package app.listeners

import app.profile.ui.LanguageDownloadCallback
import app.profile.ui.SplashFragment
import com.google.android.gms.tasks.OnFailureListener

/** The translation model could not be downloaded: the language step ends unapplied. */
class LanguageDownloadFailureListener(private val callback: LanguageDownloadCallback) : OnFailureListener {
    override fun onFailure(e: Exception) {
        callback(false)
    }
}

/** The update check failed (no Play service, say): start-up carries on to the ads. */
class UpdateCheckFailureListener(private val fragment: SplashFragment) : OnFailureListener {
    override fun onFailure(e: Exception) {
        fragment.showAppOpenAds()
    }
}
