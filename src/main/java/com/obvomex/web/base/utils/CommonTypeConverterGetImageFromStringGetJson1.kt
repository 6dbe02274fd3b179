/*
 * Captures the Image type so Gson can deserialize JSON into it.
 */
package com.obvomex.web.base.utils

import com.obvomex.web.network.response.Image
import com.google.gson.reflect.TypeToken

class CommonTypeConverterGetImageFromStringGetJson1 : TypeToken<Image>() {}
