package com.obvomex.web.network.models.facebook

/** What a Facebook login hands to the social login request. */
class FacebookLogin {
    var email: String? = null
    var username: String? = null
    var id: String? = null
    var token: String? = null
}
