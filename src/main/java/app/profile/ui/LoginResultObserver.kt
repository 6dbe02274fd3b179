/*
 * Typed login result handling for LoginFragment. Success passes LoginData to
 * LoginFragment.handleLogin; failure shows a short Toast with the server message, or a generic
 * one, and hides the progress bar. Null results are ignored.
 */
package app.profile.ui

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.data.ApiResult
import com.obvomex.web.R
import com.obvomex.web.network.models.login.LoginData
import com.obvomex.web.network.response.ErrorBody

class LoginResultObserver(private val loginFragment: LoginFragment) : Observer<ApiResult<LoginData>?> {
    override fun onChanged(apiResult: ApiResult<LoginData>?) {
        if (apiResult != null) {
            if (apiResult is ApiResult.Success) {
                // No cast is needed because the observer is typed to ApiResult<LoginData>.
                val loginData = apiResult.data
                LoginFragment.handleLogin(loginFragment, loginData)
            } else if (apiResult is ApiResult.Failure) {
                val errorObject: ErrorBody? = apiResult.error
                val errorMessage: String =
                    errorObject?.message ?: loginFragment.getString(R.string.some_error_occured)
                Toast.makeText(loginFragment.requireContext(), errorMessage, Toast.LENGTH_SHORT)
                    .show()
                // Hidden only on failure; on success the progress bar is left as it is.
                loginFragment.binding.progressBar.visibility = View.GONE
            }
        }
    }
}
