package com.obvomex.web.network.response

/** Error payload the CMS sends with a failed request: {"message": "..."}. */
class ErrorBody(val message: String? = null)
