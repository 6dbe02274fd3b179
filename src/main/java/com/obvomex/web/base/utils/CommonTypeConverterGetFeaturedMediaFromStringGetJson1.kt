/*
 * Captures the FeaturedMedia type so Gson can deserialize JSON into it.
 */
package com.obvomex.web.base.utils

import com.obvomex.web.network.response.FeaturedMedia
import com.google.gson.reflect.TypeToken

class CommonTypeConverterGetFeaturedMediaFromStringGetJson1 : TypeToken<FeaturedMedia>() {}
