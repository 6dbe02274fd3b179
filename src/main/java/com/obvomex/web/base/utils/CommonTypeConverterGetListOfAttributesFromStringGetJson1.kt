/*
 * Captures ArrayList<AttributesData> as a runtime type so Gson builds the typed list.
 */
package com.obvomex.web.base.utils

import com.obvomex.web.network.response.AttributesData
import com.google.gson.reflect.TypeToken

class CommonTypeConverterGetListOfAttributesFromStringGetJson1 :
    TypeToken<ArrayList<AttributesData>>()
