/*
 * Runs the sign-in requests on viewModelScope, one coroutine per call, and publishes each call's
 * ApiResult to its own LiveData for the screen to observe. Each method hands the token and, where
 * needed, a field map to AuthRepository through BaseRepository.safeApiCall. The value is assigned
 * on the main thread, so callers observe the LiveData rather than wait for a return value. Calls
 * are independent: two quick calls of the same method can finish in either order, and the one that
 * finishes last sets the value.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseRepository
import app.data.ApiResult
import app.repository.AuthRepository
import com.obvomex.web.network.models.login.ForgotPasswordData
import com.obvomex.web.network.models.login.LoginData
import com.obvomex.web.network.models.login.VerifyUserData
import com.obvomex.web.network.models.userProfile.ProfileData
import com.obvomex.web.network.response.settingsResponse.SettingsResponse
import kotlinx.coroutines.launch

class AuthViewModel(val authRepository: AuthRepository) : ViewModel() {

    val verifyUserResult = MutableLiveData<ApiResult<VerifyUserData?>>()
    val loginResult = MutableLiveData<ApiResult<LoginData>>()
    val socialLoginResult = MutableLiveData<ApiResult<LoginData?>>()
    val profileResult = MutableLiveData<ApiResult<ProfileData?>>()
    val forgotPasswordResult = MutableLiveData<ApiResult<ForgotPasswordData?>>()
    val settingsResult = MutableLiveData<ApiResult<SettingsResponse?>>()

    fun verifyUser(verifyUserFields: HashMap<String, String>, token: String) {
        viewModelScope.launch {
            // The argument order swaps here, as in login and socialLogin: the repository takes the
            // token first, then the field map.
            verifyUserResult.value = BaseRepository.safeApiCall {
                authRepository.verifyUser(token, verifyUserFields)
            }
        }
    }

    fun login(loginFields: HashMap<String, String>, token: String) {
        viewModelScope.launch {
            loginResult.value = BaseRepository.safeApiCall { authRepository.login(token, loginFields) }
        }
    }

    fun socialLogin(loginFields: HashMap<String, String>, token: String) {
        viewModelScope.launch {
            socialLoginResult.value = BaseRepository.safeApiCall { authRepository.socialLogin(token, loginFields) }
        }
    }

    /** The settings to keep after a login; HomeNavigationObserver saves them and moves on. */
    fun getSettings(token: String) {
        viewModelScope.launch {
            settingsResult.value = BaseRepository.safeApiCall { authRepository.getSettings(token) }
        }
    }
}
