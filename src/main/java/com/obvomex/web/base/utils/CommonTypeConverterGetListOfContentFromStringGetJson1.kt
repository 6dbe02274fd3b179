/*
 * Captures ArrayList<Content> so Gson can build a typed list from JSON.
 */
package com.obvomex.web.base.utils

import com.obvomex.web.network.response.Content
import com.google.gson.reflect.TypeToken

class CommonTypeConverterGetListOfContentFromStringGetJson1 : TypeToken<ArrayList<Content>>()
