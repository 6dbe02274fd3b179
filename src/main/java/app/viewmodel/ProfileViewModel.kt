/*
 * Holds the signed-in user's account actions: password change, profile update, logout and account
 * deletion. Each runs on viewModelScope through ProfileRepository and publishes an ApiResult to a
 * LiveData. Logout and deletion also take a callback, which runs only on success and before the
 * result is published, so its effects are in place when observers react.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseRepository
import app.data.ApiResult
import app.repository.ProfileRepository
import com.obvomex.web.network.models.login.LogoutData
import com.obvomex.web.network.models.userProfile.ProfileData
import kotlinx.coroutines.launch

class ProfileViewModel(val profileRepository: ProfileRepository) : ViewModel() {

    val userProfile = MutableLiveData<ApiResult<ProfileData?>>()
    val updatedProfile = MutableLiveData<ApiResult<ProfileData?>>()
    val logoutResult = MutableLiveData<ApiResult<LogoutData?>>()
    val deleteAccountResult = MutableLiveData<ApiResult<LogoutData?>>()
    val profileRefresh = MutableLiveData<ApiResult<ProfileData?>>()

    fun changePassword(passwordFields: HashMap<String, String>, token: String, userId: String) {
        viewModelScope.launch {
            // The password change publishes to profileRefresh rather than a field of its own, so
            // observers of profileRefresh see this result.
            profileRefresh.value = BaseRepository.safeApiCall {
                profileRepository.changePassword(token, userId, passwordFields)
            }
        }
    }

    fun updateUserProfileData(profileFields: HashMap<String, String>, token: String, userId: String) {
        viewModelScope.launch {
            userProfile.value = BaseRepository.safeApiCall {
                profileRepository.updateUserProfileData(token, userId, profileFields)
            }
        }
    }

    // Asks the server to delete the account, and publishes to deleteAccountResult.
    fun deleteAccount(token: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            val result = BaseRepository.safeApiCall {
                profileRepository.deleteAccount(token)
            }
            // The callback runs only for Success; a Failure skips it and is still published below.
            if (result is ApiResult.Success) {
                onSuccess()
            }
            deleteAccountResult.value = result
        }
    }

    fun performLogout(token: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            // Same order as deleteAccount: the callback runs first on success, then the result
            // goes to logoutResult.
            val result = BaseRepository.safeApiCall { profileRepository.performLogout(token) }
            if (result is ApiResult.Success) {
                onSuccess()
            }
            logoutResult.value = result
        }
    }
}
