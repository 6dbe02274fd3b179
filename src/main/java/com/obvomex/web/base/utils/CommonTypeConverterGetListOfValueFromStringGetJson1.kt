/*
 * Captures ArrayList<Value> so Gson can build a typed list from JSON.
 */
package com.obvomex.web.base.utils

import com.obvomex.web.network.response.Value
import com.google.gson.reflect.TypeToken

class CommonTypeConverterGetListOfValueFromStringGetJson1 : TypeToken<ArrayList<Value>>()
