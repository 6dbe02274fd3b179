package app.shared

import app.profile.ui.LanguageDownloadCallback
import app.profile.ui.SplashFragment
import app.util.Logger
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Two kinds of task success. Kind 0: the translation model of [subject] (a language code) was
 * downloaded; [target] (a LanguageDownloadCallback) completes. Kind 1: update info from [subject]
 * (an AppUpdateManager); an immediate update already started is resumed for [target] (the splash).
 */
class TaskSuccessListener(private val kind: Int, private val subject: Any, private val target: Any) :
    com.google.android.gms.tasks.OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        if (kind == 0) {
            Logger.log("Language model downloaded: $subject")
            (target as LanguageDownloadCallback)(true)
        } else if (result is AppUpdateInfo &&
            result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        ) {
            (subject as AppUpdateManager).startUpdateFlowForResult(
                result,
                (target as SplashFragment).activityResultLauncher,
                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
            )
        }
    }
}
