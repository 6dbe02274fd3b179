/*
 * Captures ArrayList<Any> so Gson parses a JSON array of untyped elements.
 */
package com.obvomex.web.network

import com.google.gson.reflect.TypeToken

class APIDataRemoveCartProductType1 : TypeToken<ArrayList<Any>>() {}
