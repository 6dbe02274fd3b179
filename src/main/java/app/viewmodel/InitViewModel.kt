package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseRepository
import kotlinx.coroutines.launch

// Each call runs its request on viewModelScope and publishes the result to the matching LiveData.

fun InitViewModel.getInitApi(token: String) {
    // viewModelScope runs on the main thread, so .value can be set directly. The launch is
    // cancelled if the ViewModel is cleared.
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

/**
 * Calls are neither cancelled nor serialised. Two overlapping requests both write postDetails, and
 * the one that finishes last wins.
 */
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

fun InitViewModel.getSettings(token: String) {
    viewModelScope.launch {
        settings.value = BaseRepository.safeApiCall { splashRepository.getSettings(token) }
    }
}
