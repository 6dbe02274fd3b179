/*
 * Wraps the start-up API calls for the splash screens and passes each token, id and query through
 * unchanged. Only getMasterToken does more: it saves the returned token in SettingsStore, using
 * the network manager's context. A null token is stored as an empty string. When networkManager is
 * null, the token is returned but not stored.
 */
package app.repository

import app.base.BaseRepository
import app.data.ApiService
import app.data.SettingsStore
import com.obvomex.web.base.AppDatabase
import e8.NetworkManager

/** CMS content and settings for the start-up screens. */
class SplashRepository(
    private val api: ApiService,
    val database: AppDatabase?,
    val networkManager: NetworkManager?
) : BaseRepository() {
    /** The master token for the client credentials, kept in the store for later starts. */
    suspend fun getMasterToken(clientId: String, clientSecret: String) =
        api.getMasterToken(mapOf("client_id" to clientId, "client_secret" to clientSecret)).also { result ->
            networkManager?.let { SettingsStore.getInstance().saveToken(it.context, result.token.orEmpty()) }
        }

    suspend fun getInitApi(token: String) = api.getInitApi(token)

    suspend fun getSettings(token: String) = api.getSettings(token)

    suspend fun getAllCategories(token: String) = api.getAllCategories(token)

    suspend fun getAllPages(token: String) = api.getAllPages(token)

    suspend fun getPostDetails(pagePostId: String, token: String) = api.getPostDetails(pagePostId, token)

    suspend fun getPagesDetails(pagePostId: String, token: String) = api.getPagesDetails(pagePostId, token)

    /**
     * Each entry of searchQuery becomes one query parameter of the tags request.
     */
    suspend fun getAllTagsSearch(token: String, searchQuery: Map<String, String>) =
        api.getAllTagsSearch(token, searchQuery)
}
