/*
 * Handles a login result for LoginFragment. Success hands the LoginData to
 * LoginFragment.handleLogin; failure shows a dialog with the server message, whose dismissal goes
 * to DismissCallback. Null results are ignored.
 */
package app.profile.ui

import android.view.View
import androidx.lifecycle.Observer
import app.data.ApiResult
import app.dialogs.DialogUtils
import com.obvomex.web.R
import com.obvomex.web.network.models.login.LoginData
import com.obvomex.web.network.response.ErrorBody

class LoginErrorObserver(private val loginFragment: LoginFragment) : Observer<ApiResult<*>?> {
    override fun onChanged(apiResult: ApiResult<*>?) {
        if (apiResult != null) {
            if (apiResult is ApiResult.Success<*>) {
                // Data is cast to LoginData, so a Success carrying another type throws
                // ClassCastException.
                val loginData = apiResult.data as LoginData
                LoginFragment.handleLogin(loginFragment, loginData)
            } else if (apiResult is ApiResult.Failure<*>) {
                val errorObject: ErrorBody? = apiResult.error
                // Falls back to the generic error string when the body or its message is null.
                val errorMessage = errorObject?.message ?: loginFragment.getString(R.string.some_error_occured)
                DialogUtils.showMessage(
                    errorMessage,
                    DismissCallback(loginFragment)
                )
                // Hidden only on failure; on success the progress bar is left as it is.
                loginFragment.binding.progressBar.visibility = View.GONE
            }
        }
    }
}
