/*
 * Drives start-up and the content screens. fetchSettings trades the client credentials held in
 * NavEvent for a master token, stores it in NavEvent.token, and only then requests the settings
 * with it. Each extension function fetches one kind of content and publishes it to the matching
 * LiveData. NavEvent is shared state, so a call made with NavEvent.token before fetchSettings
 * succeeds uses whatever value it held before. When the token request fails, that failure is
 * copied into settings, so observers of settings get either the settings or the reason they could
 * not be loaded.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseRepository
import app.data.ApiResult
import app.repository.SplashRepository
import app.session.NavEvent
import com.obvomex.web.network.response.Categories
import com.obvomex.web.network.response.Content
import com.obvomex.web.network.response.InitApiResponse
import com.obvomex.web.network.response.Tags
import com.obvomex.web.network.response.settingsResponse.SettingsResponse
import kotlinx.coroutines.launch

/** Start-up and content requests. Each call below publishes its result to its LiveData. */
class InitViewModel(val splashRepository: SplashRepository) : ViewModel() {
    val initApi = MutableLiveData<ApiResult<InitApiResponse>>()
    val settings = MutableLiveData<ApiResult<SettingsResponse>>()
    val allCategories = MutableLiveData<ApiResult<List<Categories>>>()
    val allPages = MutableLiveData<ApiResult<List<Content>>>()
    val postDetails = MutableLiveData<ApiResult<Content>>()
    val pagesDetails = MutableLiveData<ApiResult<Content>>()
    val allTagsSearch = MutableLiveData<ApiResult<List<Tags>>>()

    /** Gets a master token from the client credentials, keeps it, then loads the settings. */
    fun fetchSettings() {
        viewModelScope.launch {
            val result = BaseRepository.safeApiCall {
                splashRepository.getMasterToken(NavEvent.clientId, NavEvent.clientSecret)
            }
            when (result) {
                is ApiResult.Success -> {
                    // A null token is stored as an empty string, and getSettings still runs with
                    // it rather than stopping here.
                    NavEvent.token = result.data.token.orEmpty()
                    // getSettings launches its own coroutine, so this coroutine ends before the
                    // settings arrive, and that request uses the token just stored.
                    getSettings(NavEvent.token)
                }
                is ApiResult.Failure -> settings.value = ApiResult.Failure(result.isNetworkError, result.code, result.error)
            }
        }
    }

    /** The master token was refused: get a new one and go on. */
    fun onInvalidToken() = fetchSettings()

    fun emit(event: String) {
        // Only NavEvent.LOAD_CONTENT has an effect, and it reloads the settings with the stored
        // token; any other event is ignored.
        if (event == NavEvent.LOAD_CONTENT) getSettings(NavEvent.token)
    }
}

// Each call runs its request on viewModelScope and publishes the result to the matching LiveData.

fun InitViewModel.getInitApi(token: String) {
    viewModelScope.launch {
        initApi.value = BaseRepository.safeApiCall { splashRepository.getInitApi(token) }
    }
}

fun InitViewModel.getAllCategories(token: String) {
    viewModelScope.launch {
        allCategories.value = BaseRepository.safeApiCall { splashRepository.getAllCategories(token) }
    }
}

fun InitViewModel.getAllPages(token: String) {
    viewModelScope.launch {
        allPages.value = BaseRepository.safeApiCall { splashRepository.getAllPages(token) }
    }
}

fun InitViewModel.getPostDetails(pagePostId: String, token: String) {
    viewModelScope.launch {
        postDetails.value = BaseRepository.safeApiCall { splashRepository.getPostDetails(pagePostId, token) }
    }
}

fun InitViewModel.getPagesDetails(pagePostId: String, token: String) {
    viewModelScope.launch {
        pagesDetails.value = BaseRepository.safeApiCall { splashRepository.getPagesDetails(pagePostId, token) }
    }
}

fun InitViewModel.getAllTagsSearch(token: String, searchQuery: Map<String, String>) {
    viewModelScope.launch {
        allTagsSearch.value = BaseRepository.safeApiCall { splashRepository.getAllTagsSearch(token, searchQuery) }
    }
}

/**
 * This is also the second step of fetchSettings, so both paths publish to the same settings
 * LiveData.
 */
fun InitViewModel.getSettings(token: String) {
    viewModelScope.launch {
        settings.value = BaseRepository.safeApiCall { splashRepository.getSettings(token) }
    }
}
