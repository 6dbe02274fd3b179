/*
 * Forwards sign-in and settings requests to ApiService unchanged, with the token first and the
 * field map second. It returns the parsed response, or lets the call's exception reach the caller.
 */
package app.repository

import app.base.BaseRepository
import app.data.ApiService

/** Sign-in requests, made with the master token. */
class AuthRepository(private val api: ApiService) : BaseRepository() {
    suspend fun verifyUser(token: String, fields: HashMap<String, String>) = api.verifyUser(token, fields)

    suspend fun login(token: String, fields: HashMap<String, String>) = api.login(token, fields)

    suspend fun socialLogin(token: String, fields: HashMap<String, String>) = api.socialLogin(token, fields)

    suspend fun getSettings(token: String) = api.getSettings(token)
}
