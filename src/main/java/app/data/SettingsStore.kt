/*
 * Reads and writes the app's stored values through PrefUtils, parsing the JSON ones with Gson when
 * they are read. The settings document is also kept parsed in cachedSettings, so repeated
 * getSettings calls skip parsing. saveSettings drops that cache, so the next read parses the new
 * JSON. Screens share one store through getInstance.
 */
package app.data

import android.content.Context
import app.util.PrefUtils
import com.google.gson.Gson
import com.obvomex.web.network.models.login.LoginData
import com.obvomex.web.network.models.userProfile.ProfileData
import com.obvomex.web.network.response.settingsResponse.SettingsResponse

/**
 * The app's stored state in CMS_SHARED_PREFERENCES: the master token, the settings document
 * ("settingsData", parsed once and cached), the login ("login_data") and the profile
 * ("user_profile_data").
 */
class SettingsStore {
    var cachedSettings: SettingsResponse? = null

    fun getToken(context: Context): String = PrefUtils.read(context, "token")

    fun saveToken(context: Context, token: String) = PrefUtils.save(context, token, "token")

    fun setCachedResponse(response: SettingsResponse?) {
        cachedSettings = response
    }

    /** The cached settings, else the stored "settingsData" parsed; null when none is stored. */
    fun getSettings(context: Context): SettingsResponse? =
        cachedSettings ?: read(context, "settingsData", SettingsResponse::class.java)?.also { cachedSettings = it }

    fun load(context: Context): SettingsResponse? = getSettings(context)

    fun saveSettings(context: Context, json: String) {
        // The cache is cleared before writing, so a stale parsed copy is never returned after new
        // settings arrive.
        cachedSettings = null
        PrefUtils.save(context, json, "settingsData")
    }

    fun saveProfileJson(context: Context, json: String) = PrefUtils.save(context, json, "user_profile_data")

    fun loadProfile(context: Context): ProfileData? = read(context, "user_profile_data", ProfileData::class.java)

    fun saveLoginData(context: Context, loginData: LoginData) =
        PrefUtils.save(context, Gson().toJson(loginData), "login_data")

    fun loadLoginData(context: Context): LoginData? = read(context, "login_data", LoginData::class.java)

    private fun <T> read(context: Context, key: String, type: Class<T>): T? {
        val json = PrefUtils.read(context, key)
        // PrefUtils returns "0" for a missing key, so both "0" and an empty string mean nothing is
        // stored.
        if (json == "0" || json.isEmpty()) return null
        return try {
            // Malformed JSON yields null instead of an exception, so callers only need to handle
            // one missing case.
            Gson().fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        @JvmField
        var instance: SettingsStore? = null

        /**
         * Builds the store on first use and returns that same object afterwards, unless instance
         * is reassigned.
         */
        fun getInstance(): SettingsStore = instance ?: SettingsStore().also { instance = it }
    }
}
