/*
 * Optional category and tag string lists used to filter posts.
 */
package com.obvomex.web.network.models

class FilterModel {
    var filterCategoryPostHashList: ArrayList<String>? = null
    var filterTagPostHashList: ArrayList<String>? = null
}
