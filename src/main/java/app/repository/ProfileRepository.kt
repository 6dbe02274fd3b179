/*
 * Passes the signed-in user's token, user id and changed fields straight to ApiService. Each call
 * suspends until the response is parsed, and a failed request throws to the caller.
 */
package app.repository

import app.base.BaseRepository
import app.data.ApiService

/** The signed-in user's requests, made with the user's "token_type access_token". */
class ProfileRepository(private val api: ApiService) : BaseRepository() {
    suspend fun updateUserProfileData(token: String, userId: String, fields: HashMap<String, String>) =
        api.updateUserProfileData(token, userId, fields)

    suspend fun changePassword(token: String, userId: String, fields: HashMap<String, String>) =
        api.changePassword(token, userId, fields)

    suspend fun performLogout(token: String) = api.performLogout(token)

    suspend fun deleteAccount(token: String) = api.deleteAccount(token)
}
