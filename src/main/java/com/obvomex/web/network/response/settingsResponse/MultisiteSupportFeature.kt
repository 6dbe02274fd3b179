/*
 * Pairs an integer status with a MultiListData payload that may be null.
 */
package com.obvomex.web.network.response.settingsResponse

data class MultisiteSupportFeature(
    val data: MultiListData?,
    val status: Int
)
