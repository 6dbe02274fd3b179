package com.obvomex.web.base.utils

import com.google.gson.reflect.TypeToken

/**
 * Captures Any, so Gson parses JSON into plain maps, lists and primitives.
 */
class ViewUtilsGetJson1 : TypeToken<Any>() {}
