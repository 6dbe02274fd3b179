/*
 * Captures the AuthorData type so Gson can deserialize JSON into it.
 */
package com.obvomex.web.base.utils

import com.obvomex.web.network.response.AuthorData
import com.google.gson.reflect.TypeToken

class CommonTypeConverterGetAuthorDataFromStringGetJson1 : TypeToken<AuthorData>() {}
