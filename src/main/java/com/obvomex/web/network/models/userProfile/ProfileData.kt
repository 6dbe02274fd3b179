package com.obvomex.web.network.models.userProfile

/** The user's profile with the server's message, as returned and as stored in "user_profile_data". */
class ProfileData(val message: String? = null, val user: User? = null)

class User(val firstName: String? = null, val lastName: String? = null, val email_address: String? = null)
