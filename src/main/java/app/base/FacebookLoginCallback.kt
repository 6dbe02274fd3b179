/*
 * Handles the result of a Facebook login. On success it asks the Graph API for the user's id, name
 * and email. When that request finishes, it packs them with the login's access token into a
 * FacebookLogin and passes it to the activity's settings. Cancel and error only log.
 */
package app.base

import android.os.Bundle
import android.util.Log
import com.obvomex.web.base.BaseActivity
import com.obvomex.web.network.models.facebook.FacebookLogin
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginResult
import org.json.JSONException
import org.json.JSONObject

class FacebookLoginCallback(private val activity: BaseActivity?): FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        Log.d("LoginScreen", "---onSuccess")
        val request: GraphRequest =
            GraphRequest.newMeRequest(result.accessToken, ProfileRequestCallback(result, activity))
        val parameters = Bundle()
        // These field names are the keys read back in onCompleted.
        parameters.putString("fields", "id, name, email")
        request.parameters = parameters
        request.executeAsync()

    }

    override fun onCancel() {
        Log.d("LoginScreen", "---onCancel")
    }

    override fun onError(error: FacebookException) {
        Log.d("LoginScreen", "----onError: " + error.message)
    }

    class ProfileRequestCallback(
        private val result: LoginResult,
        private val activity: BaseActivity?
    ) : GraphRequest.GraphJSONObjectCallback {
        /**
         * A null jsonObject, a missing field or a null activity ends here without calling
         * onFacebookLogin; the last two throw, and the exceptions are caught below.
         */
        override fun onCompleted(jsonObject: JSONObject?, response: GraphResponse?) {
            try {
                jsonObject?.let {
                    val name = it.getString("name")
                    val email = it.getString("email")
                    val id = it.getString("id")
                    val login = FacebookLogin()
                    login.email = email
                    login.username = name
                    login.id = id
                    // The token comes from the original login result, not from the Graph response.
                    login.token = result.accessToken.token
                    activity!!.settings?.onFacebookLogin(login)
                    Log.d("fbResponseData", "${response}")

                }

            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

}
