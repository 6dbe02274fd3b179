/*
 * Drives the sign-in screen. LoginView's action calls verifyUser with the email alone, or login
 * with the email and password once the password step shows. Both requests are signed with the
 * stored master token. Results come back through the observers registered in onViewCreated.
 * handleLogin is the step after a login succeeds: it marks the user as logged in, stores the
 * LoginData and requests the settings. For Facebook sign-in the fragment registers itself on the
 * host BaseActivity. It then sends the Facebook profile to the social-login endpoint in
 * onFacebookLogin, and passes activity results to the Facebook CallbackManager.
 */
package app.profile.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.base.FacebookLoginCallback
import app.data.ApiClient
import app.data.SettingsStore
import app.repository.AuthRepository
import app.util.PrefUtils
import app.viewmodel.AuthViewModel
import callbacks.ResultHandler
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.obvomex.web.base.BaseActivity
import com.obvomex.web.databinding.FragmentLoginBinding
import com.obvomex.web.network.models.facebook.FacebookLogin
import com.obvomex.web.network.models.login.LoginData
import com.obvomex.web.network.response.settingsResponse.SettingsResponse
import com.obvomex.web.ui.activities.HomeActivity
import prefs.AppSettings

/**
 * Email login (verify the user, then the password) and Facebook login. Embedded in HomeActivity
 * it closes itself when done; standalone it opens HomeActivity.
 */
class LoginFragment : BaseFragment<FragmentLoginBinding, AuthViewModel, AuthRepository>(), AppSettings, ResultHandler {

    private val sessionViewModel: SessionViewModel by activityViewModels()
    private var callbackManager: CallbackManager? = null

    /**
     * This is evaluated on every read from the host's type, so it throws if read while the
     * fragment is not attached.
     */
    val isStandalone: Boolean
        get() = requireActivity() !is HomeActivity

    /**
     * Reads through the shared store, so it returns the cached settings when there are any, and
     * null when none were saved.
     */
    val settings: SettingsResponse?
        get() = SettingsStore.getInstance().getSettings(requireContext())

    fun viewModel(): SessionViewModel = sessionViewModel

    /**
     * The token is read on every request rather than held, so a token saved after this screen
     * opened is still used.
     */
    private fun masterToken() = SettingsStore.getInstance().getToken(requireContext())

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentLoginBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = AuthViewModel::class.java

    override fun createRepository() = AuthRepository(ApiClient.getApi())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.verifyUserResult.observe(viewLifecycleOwner, VerifyUserObserver(this))
        viewModel.loginResult.observe(viewLifecycleOwner, LoginResultObserver(this))
        viewModel.socialLoginResult.observe(viewLifecycleOwner, LoginErrorObserver(this))
        viewModel.settingsResult.observe(viewLifecycleOwner, HomeNavigationObserver(this))
        sessionViewModel.loginCompleted.observe(viewLifecycleOwner, BooleanFlagObserver(this))

        // A null password is how LoginView signals the email step. DismissCallback hides the
        // progress bar again when an error dialog closes.
        binding.loginComposeView.onAction = { email, password ->
            binding.progressBar.visibility = View.VISIBLE
            if (password == null) {
                viewModel.verifyUser(hashMapOf("email" to email), masterToken())
            } else {
                viewModel.login(hashMapOf("email" to email, "password" to password), masterToken())
            }
        }

        (activity as? BaseActivity)?.let { activity ->
            activity.settings = this
            // Registering as the result handler lets the Facebook activity result reach
            // onActivityResult below.
            activity.resultHandler = this
            // The SDK is initialised at most once, before its LoginManager is used.
            if (!FacebookSdk.isInitialized()) {
                @Suppress("DEPRECATION")
                FacebookSdk.sdkInitialize(activity.applicationContext)
            }
            // Only the CallbackManager kept here receives results, so it must stay the one
            // registered with LoginManager.
            callbackManager = CallbackManager.Factory.create().also {
                LoginManager.getInstance().registerCallback(it, FacebookLoginCallback(activity))
            }
            binding.loginComposeView.facebookButton.setOnClickListener {
                // Asks Facebook for the public profile and email, which onFacebookLogin later
                // sends to the CMS.
                LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
            }
        }
    }

    /** The Facebook profile arrived: sign in with it on the CMS. */
    override fun onFacebookLogin(login: FacebookLogin) {
        binding.progressBar.visibility = View.VISIBLE
        // Missing Facebook fields go as empty strings, so the body always carries all four keys.
        viewModel.socialLogin(
            hashMapOf(
                "email" to login.email.orEmpty(),
                "name" to login.username.orEmpty(),
                "id" to login.id.orEmpty(),
                "token" to login.token.orEmpty()
            ),
            masterToken()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without this forwarding, the Facebook callback registered in onViewCreated would never
        // see the login result.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /** Keeps the login, then asks for the settings that HomeNavigationObserver saves. */
        fun handleLogin(fragment: LoginFragment, loginData: LoginData) {
            val context = fragment.requireContext()
            // The flag is stored as the string "true", since PrefUtils keeps only strings.
            PrefUtils.save(context, "true", "isLoggedIn")
            SettingsStore.getInstance().saveLoginData(context, loginData)
            // The settings request goes through this fragment's AuthViewModel, whose
            // settingsResult is observed by HomeNavigationObserver.
            fragment.viewModel.getSettings(fragment.masterToken())
        }
    }
}

/** The login error dialog was closed: the login waits for another try. */
class DismissCallback(val fragment: LoginFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // The progress bar is left alone once the fragment is no longer added to an activity.
        if (fragment.isAdded) fragment.binding.progressBar.visibility = View.GONE
    }
}
