/*
 * Declares the CMS endpoints as a Retrofit interface, which ApiClient turns into HTTP calls
 * against the stored base URL. Every method is a suspend function, so callers must run it in a
 * coroutine. A non-success response or a network failure is thrown to the caller rather than
 * returned. getMasterToken is the only call without an Authorization header, because it produces
 * the master token that the sign-in and content calls then send. The profile, password, logout and
 * account calls take the user's token instead.
 */
package app.data

import com.obvomex.web.network.models.login.LoginData
import com.obvomex.web.network.models.login.LogoutData
import com.obvomex.web.network.models.login.VerifyUserData
import com.obvomex.web.network.models.userProfile.ProfileData
import com.obvomex.web.network.response.Categories
import com.obvomex.web.network.response.Content
import com.obvomex.web.network.response.InitApiResponse
import com.obvomex.web.network.response.Tags
import com.obvomex.web.network.response.settingsResponse.SettingsResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The CMS endpoints. CMS calls carry the master token (from the client credentials) in
 * Authorization; user calls carry the user's "token_type access_token".
 */
interface ApiService {
    /**
     * The credentials map is serialized by Gson as the JSON body. SplashRepository stores the
     * token that comes back.
     */
    @POST("api/token")
    suspend fun getMasterToken(@Body credentials: Map<String, String>): MasterToken

    @GET("api/init")
    suspend fun getInitApi(@Header("Authorization") token: String): InitApiResponse

    @GET("api/settings")
    suspend fun getSettings(@Header("Authorization") token: String): SettingsResponse

    @GET("api/categories")
    suspend fun getAllCategories(@Header("Authorization") token: String): List<Categories>

    @GET("api/pages")
    suspend fun getAllPages(@Header("Authorization") token: String): List<Content>

    @GET("api/posts/{id}")
    suspend fun getPostDetails(@Path("id") id: String, @Header("Authorization") token: String): Content

    @GET("api/pages/{id}")
    suspend fun getPagesDetails(@Path("id") id: String, @Header("Authorization") token: String): Content

    /**
     * Each entry in the map becomes one URL query parameter, so an empty map adds none.
     */
    @GET("api/tags")
    suspend fun getAllTagsSearch(@Header("Authorization") token: String, @QueryMap query: Map<String, String>): List<Tags>

    @POST("api/user/verify")
    suspend fun verifyUser(@Header("Authorization") token: String, @Body fields: Map<String, String>): VerifyUserData

    @POST("api/user/login")
    suspend fun login(@Header("Authorization") token: String, @Body fields: Map<String, String>): LoginData

    @POST("api/user/social-login")
    suspend fun socialLogin(@Header("Authorization") token: String, @Body fields: Map<String, String>): LoginData

    /**
     * The user id travels in the query string and the changed fields travel in the JSON body.
     */
    @PUT("api/user/profile")
    suspend fun updateUserProfileData(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String,
        @Body fields: Map<String, String>
    ): ProfileData

    @POST("api/user/change-password")
    suspend fun changePassword(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String,
        @Body fields: Map<String, String>
    ): ProfileData

    /**
     * Only the header identifies the user here, so the token passed in decides which session ends.
     */
    @POST("api/user/logout")
    suspend fun performLogout(@Header("Authorization") token: String): LogoutData

    @DELETE("api/user/account")
    suspend fun deleteAccount(@Header("Authorization") token: String): LogoutData
}

/**
 * All parameters have defaults, so Gson can construct it; a response without a token field leaves
 * the token null.
 */
class MasterToken(val token: String? = null)
