/*
 * Reacts to a request result from LoginFragment by hiding the progress bar and sending the user on
 * to HomeActivity. On success the returned data is serialized with Gson and stored through
 * SettingsStore before moving on; any other non-null result moves on without saving. When the
 * fragment is not standalone, the view model's loginCompleted flag is set and the hosting
 * HomeActivity is told directly. Otherwise a fresh HomeActivity task is started and the current
 * activity finished.
 */
package app.profile.ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import app.data.ApiResult
import app.data.SettingsStore
import com.obvomex.web.ui.activities.HomeActivity
import com.google.gson.Gson

class HomeNavigationObserver(private val loginFragment: LoginFragment) :
    Observer<ApiResult<*>?> {
    override fun onChanged(apiResult: ApiResult<*>?) {
        // Hidden before the null check, so even a null result stops the spinner.
        loginFragment.binding.progressBar.visibility = View.GONE
        if (apiResult != null) {
            if (apiResult is ApiResult.Success<*>) {
                // Re-encoding apiResult.data with Gson lets any payload type be stored as a JSON
                // string.
                SettingsStore.getInstance().saveSettings(
                    loginFragment.requireContext(),
                    Gson().toJson(apiResult.data)
                )
                if (!loginFragment.isStandalone) {
                    loginFragment.viewModel().loginCompleted.value = true
                    val activity: HomeActivity =
                        loginFragment.requireActivity() as HomeActivity
                    activity.onLoginCompleted(loginFragment)
                    // Return keeps the standalone restart below from also running.
                    return
                }
                val intent: Intent =
                    Intent(loginFragment.requireActivity(), HomeActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back from home does
                // not return to the login screen.
                intent.flags =
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                loginFragment.requireActivity().startActivity(intent)
                loginFragment.requireActivity().finish()
            } else if (!loginFragment.isStandalone) {
                loginFragment.viewModel().loginCompleted.value = true
                val activity: HomeActivity =
                    loginFragment.requireActivity() as HomeActivity
                activity.onLoginCompleted(loginFragment)
            } else {
                val intent: Intent =
                    Intent(loginFragment.requireActivity(), HomeActivity::class.java)
                intent.flags =
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                loginFragment.requireActivity().startActivity(intent)
                loginFragment.requireActivity().finish()
            }
        }
    }
}
