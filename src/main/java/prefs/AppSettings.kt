package prefs

import com.obvomex.web.network.models.facebook.FacebookLogin

/** The screen that takes a finished Facebook login (LoginFragment). */
interface AppSettings {
    fun onFacebookLogin(login: FacebookLogin)
}
