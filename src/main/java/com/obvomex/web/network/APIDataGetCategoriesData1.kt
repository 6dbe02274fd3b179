/*
 * Captures List<CategoryItem> so Gson can build typed category items from JSON.
 */
package com.obvomex.web.network

import category.CategoryItem
import com.google.gson.reflect.TypeToken

class APIDataGetCategoriesData1 : TypeToken<List<CategoryItem>>() {}
