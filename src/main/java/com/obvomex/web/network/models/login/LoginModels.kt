package com.obvomex.web.network.models.login

/** A signed-in user's token; requests send it as "token_type access_token". */
class LoginData(val token_type: String? = null, val access_token: String? = null)

/** Whether an email belongs to a registered user. */
class VerifyUserData(val status: Boolean = false)

class LogoutData(val message: String? = null)

class ForgotPasswordData(val message: String? = null)
