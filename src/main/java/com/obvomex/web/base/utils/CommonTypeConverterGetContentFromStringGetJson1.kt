/*
 * Captures the Content type so Gson can deserialize JSON into it.
 */
package com.obvomex.web.base.utils

import com.obvomex.web.network.response.Content
import com.google.gson.reflect.TypeToken

class CommonTypeConverterGetContentFromStringGetJson1 : TypeToken<Content>() {}
