/*
 * Captures ArrayList<Tags> so Gson can build a typed list from JSON.
 */
package com.obvomex.web.base.utils

import com.obvomex.web.network.response.Tags
import com.google.gson.reflect.TypeToken

class CommonTypeConverterGetListOfTagsFromStringGetJson1 : TypeToken<ArrayList<Tags>>()
