/*
 * Updates the LoginFragment login form after a user verification call. A true status reveals the
 * email field with showOnlyContinue off. A false status either shows a registration-disabled toast
 * or reveals the email field with showOnlyContinue on, depending on the settings'
 * user_registration_allowed_bool. Failures show the server message as a short toast when one is
 * present.
 */
package app.profile.ui

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.data.ApiResult
import com.obvomex.web.R
import com.obvomex.web.network.models.login.VerifyUserData
import com.obvomex.web.network.response.ErrorBody

class VerifyUserObserver(private val loginFragment: LoginFragment) : Observer<ApiResult<*>?> {
    override fun onChanged(apiResult: ApiResult<*>?) {
        if (apiResult != null) {
            // Hidden for every non-null result before branching, so no branch below needs to touch
            // it.
            loginFragment.binding.progressBar.visibility = View.GONE
            if (apiResult is ApiResult.Success<*>) {
                // Data is cast to VerifyUserData, so a Success carrying another type throws
                // ClassCastException.
                val verifyUserData: VerifyUserData =
                    apiResult.data as VerifyUserData
                if (verifyUserData.status) {
                    val loginComposeView = loginFragment.binding.loginComposeView
                    loginComposeView.showEmailField = true
                    loginComposeView.showOnlyContinue = false
                    // Both flags are set first, and updateView applies them to the compose view.
                    loginComposeView.updateView()
                } else if (loginFragment.settings?.general1?.login_settings?.user_registration_allowed_bool != 1) {
                    val message: String =
                        loginFragment.getString(R.string.user_registration_disabled_message)
                    Toast.makeText(loginFragment.requireContext(), message, Toast.LENGTH_LONG).show()
                } else {
                    val loginComposeView = loginFragment.binding.loginComposeView
                    loginComposeView.showEmailField = true
                    loginComposeView.showOnlyContinue = true
                    loginComposeView.updateView()
                }
            } else if (apiResult is ApiResult.Failure) {
                val errorObject: ErrorBody? =
                    apiResult.error
                // Nothing is shown when the body or its message is null, and the progress bar is
                // already hidden.
                if (errorObject != null) {
                    val errorMessage: String? = errorObject.message
                    if (errorMessage != null) {
                        Toast.makeText(loginFragment.requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
