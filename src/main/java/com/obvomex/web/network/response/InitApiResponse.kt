package com.obvomex.web.network.response

/** The init document: its id and last update time tell whether cached settings are current. */
class InitApiResponse(val _id: String? = null, val init_updated_at: String? = null)
