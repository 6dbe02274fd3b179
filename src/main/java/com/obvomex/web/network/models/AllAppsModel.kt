/*
 * Paging and search request body; Gson writes each field under its annotated key, e.g. search as
 * search_field, and default Gson omits fields left null.
 */
package com.obvomex.web.network.models

import com.google.gson.annotations.SerializedName

data class AllAppsModel(
    @SerializedName("page")
    val page: Int? = null,
    @SerializedName("limit")
    val limit: Int? = null,
    @SerializedName("search_field")
    val search: String? = null,
    @SerializedName("product")
    val product: String? = null
)
