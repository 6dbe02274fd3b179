package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseRepository
import app.network.ApiResult
import app.repository.AuthRepository
import com.obvomex.web.network.models.login.ForgotPasswordData
import com.obvomex.web.network.models.login.LoginData
import com.obvomex.web.network.models.login.VerifyUserData
import com.obvomex.web.network.models.userProfile.ProfileData
import kotlinx.coroutines.launch

/**
 * Each request type has its own LiveData. A new result replaces the previous one, so observers see
 * only the latest.
 */
class AuthViewModel(val authRepository: AuthRepository) : ViewModel() {

    val verifyUserResult = MutableLiveData<ApiResult<VerifyUserData?>>()
    val loginResult = MutableLiveData<ApiResult<LoginData?>>()
    val socialLoginResult = MutableLiveData<ApiResult<LoginData?>>()
    val profileResult = MutableLiveData<ApiResult<ProfileData?>>()
    val forgotPasswordResult = MutableLiveData<ApiResult<ForgotPasswordData?>>()

    /**
     * Callers pass fields first and token second, but the repository takes them in the reverse
     * order.
     */
    fun verifyUser(verifyUserFields: HashMap<String, String>, token: String) {
        viewModelScope.launch {
            verifyUserResult.value = BaseRepository.safeApiCall {
                authRepository.verifyUser(token, verifyUserFields)
            }
        }
    }
}
