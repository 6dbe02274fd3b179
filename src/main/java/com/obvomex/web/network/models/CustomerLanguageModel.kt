/*
 * Language option with display names, codes and a mutable checked flag.
 */
package com.obvomex.web.network.models

data class CustomerLanguageModel(
    val name: String,
    val title: String,
    val code: String,
    val systemCode: String,
    var isChecked: Boolean = false
)
