/*
 * Captures ArrayList<Values> so Gson can build a typed list from JSON.
 */
package com.obvomex.web.base.utils

import com.obvomex.web.network.response.Values
import com.google.gson.reflect.TypeToken

class CommonTypeConverterGetListOfValuesFromStringGetJson1 : TypeToken<ArrayList<Values>>()
