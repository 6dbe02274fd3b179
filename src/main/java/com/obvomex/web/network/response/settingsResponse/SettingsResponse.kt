/*
 * Gson-mapped settings document. JSON keys match the Kotlin property names unless @SerializedName
 * gives the key, and each property is nullable with a null default, so an absent key leaves a
 * null.
 */
package com.obvomex.web.network.response.settingsResponse

import com.google.gson.annotations.SerializedName

/** The app settings document, as the CMS sends it and as it is cached under "settingsData". */
class SettingsResponse(
    val _id: String? = null,
    val init_updated_at: String? = null,
    val general1: General1? = null,
    @SerializedName("app_monetization_data")
    val appMonetizationData: List<AppMonetizationData>? = null
)

class General1(
    val default_language: String? = null,
    val force_app_to_update_latest_version: Int? = null,
    val login_settings: LoginSettings? = null
)

class LoginSettings(val user_registration_allowed_bool: Int? = null)

/**
 * Ad entries: snake_case keys such as ad_order map to camelCase properties through the
 * annotations.
 */
class AppMonetizationData(
    @SerializedName("ad_status")
    val adStatus: String? = null,
    val type: String? = null,
    @SerializedName("android_ad_unit_id")
    val androidAdUnitId: String? = null,
    @SerializedName("ad_order")
    val adOrder: Int? = null
)

class MultiListData
