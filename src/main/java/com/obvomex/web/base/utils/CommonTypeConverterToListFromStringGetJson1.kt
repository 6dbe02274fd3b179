/*
 * Captures ArrayList<String> so Gson can build a string list from JSON.
 */
package com.obvomex.web.base.utils

import com.google.gson.reflect.TypeToken

class CommonTypeConverterToListFromStringGetJson1 : TypeToken<ArrayList<String>>()
