package app.profile.ui

import com.obvomex.web.MainActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.jvm.internal.Ref

/**
 * Ends the language step once, whether or not the model was downloaded: hides MainActivity's
 * loading view and hands the result to onComplete.
 */
class LanguageDownloadCallback(
    private val fragment: SplashFragment,
    private val callbackExecuted: Ref.BooleanRef,
    private val onComplete: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(downloaded: Boolean) {
        if (callbackExecuted.element) return
        callbackExecuted.element = true
        if (fragment.isAdded) (fragment.activity as? MainActivity)?.showLoading(false)
        onComplete(downloaded)
    }
}

/** An immediate update that is allowed starts the update flow; otherwise start-up goes on to the ads. */
class UpdateInfoListener(
    private val appUpdateManager: AppUpdateManager,
    private val fragment: SplashFragment
) : com.google.android.gms.tasks.OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            appUpdateManager.startUpdateFlowForResult(
                info,
                fragment.activityResultLauncher,
                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
            )
        } else {
            fragment.showAppOpenAds()
        }
    }
}
