/*
 * Logs the user out for a ProgressFragment. startSync shows the owner's progress bar and passes
 * the stored token to performLogout. On success it clears the login flag, the login data and the
 * stored profile, then calls onComplete.
 */
package app.profile.ui

import android.view.View
import app.data.SettingsStore
import app.util.PrefUtils

class ProgressTask(
  private val owner: ProgressFragment,
  private val onComplete: () -> Unit
) : TaskListener {
  override fun startSync() {
    owner.apply {
      binding.progressBar.visibility = View.VISIBLE
      viewModel.performLogout(
        token = SettingsStore.getInstance().loadLoginData(requireContext()).let { "${it?.token_type} ${it?.access_token}" },
        onSuccess = {
          PrefUtils.remove(requireContext(), "isLoggedIn")
          PrefUtils.remove(requireContext(), "login_data")
          PrefUtils.remove(requireContext(), "user_profile_data")

          onComplete()
        }
      )
    }
  }
  override fun onCancel() {}
}
