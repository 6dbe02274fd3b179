/*
 * Captures ArrayList<Categories> as a runtime type so Gson builds the typed list.
 */
package com.obvomex.web.base.utils

import com.obvomex.web.network.response.Categories
import com.google.gson.reflect.TypeToken

class CommonTypeConverterGetListOfCategoriesFromStringGetJson1 :
    TypeToken<ArrayList<Categories>>()
