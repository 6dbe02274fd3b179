/*
 * Decides where the app goes at startup. With no stored client credentials, it opens AuthActivity.
 * Otherwise it puts the credentials and token into NavEvent, subscribes to a push topic, and then
 * either fetches settings, calls the init API, or goes through the update check and app-open ads.
 * Offline starts with no token or no stored settings show EmptyStateFragment after three seconds.
 * The ad path runs checkUpdateThenShowAds, then an optional Play update whose result reaches
 * activityResultLauncher, then showAppOpenAds and showAdAt, and ends in openMainScreen. Network
 * responses reach InitResponseObserver and SettingsLanguageObserver, which both receive this
 * fragment.
 */
package app.profile.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.ads.AdsManager
import app.base.BaseFragment
import layout.LayoutConfig.isRtl as rtl
import app.data.AdOrderComparator
import app.data.ApiClient
import app.data.SettingsStore
import app.listeners.LanguageDownloadFailureListener
import app.listeners.UpdateCheckFailureListener
import app.repository.SplashRepository
import app.session.NavEvent
import app.shared.TaskSuccessListener
import language.LanguageConfig.isRtl as isCurrentRtl
import app.utils.event
import app.utils.isOnline
import app.util.Logger.log
import app.viewmodel.InitViewModel
import app.viewmodel.getInitApi
import com.obvomex.web.MainActivity
import com.obvomex.web.R
import com.obvomex.web.databinding.FragmentSplashBinding
import com.obvomex.web.network.response.settingsResponse.AppMonetizationData
import com.obvomex.web.network.response.settingsResponse.SettingsResponse
import com.obvomex.web.ui.activities.AuthActivity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import java.util.Locale
import kotlin.jvm.internal.Ref

class SplashFragment : BaseFragment<FragmentSplashBinding, InitViewModel, SplashRepository>() {


    /**
     * This flag gates the update lookup in onResume and the one in checkUpdateThenShowAds. When it
     * is false, checkUpdateThenShowAds goes straight to ads.
     */
    val checkUpdates = true
    val adsManager = AdsManager()
    /**
     * Any result from the update flow other than RESULT_OK, such as a cancel or failure, closes
     * the host activity. Only success moves on to app-open ads. The launcher is a
     * property initializer so it is registered before the fragment starts, as the Activity Result
     * API requires.
     */
    val activityResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
            if (result.resultCode != Activity.RESULT_OK) {
                requireActivity().finish()
            } else if (result.resultCode == Activity.RESULT_OK) {
                showAppOpenAds()
            }
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSplashBinding =
        FragmentSplashBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = InitViewModel::class.java

    override fun createRepository() = SplashRepository(ApiClient.getApi(), database, networkManager)

    override fun setupViews() {
        log("Inside Splash Fragment")
        event(NavEvent.splashEvent)
    }

    override fun onResume() {
        super.onResume()
        if (checkUpdates) {
            // Each resume builds a new AppUpdateManager and adds a fresh success listener, so
            // coming back from the update flow starts another lookup. The listener receives 1, the
            // manager and this fragment.
            val appUpdateManager = AppUpdateManagerFactory.create(requireContext())
            appUpdateManager.appUpdateInfo.addOnSuccessListener(TaskSuccessListener(1, appUpdateManager, this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Both values default to "0" when absent. Only when both read "0" is the user sent to
        // AuthActivity and this activity finished, so one stored value is enough to continue.
        val clientId = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("client_id", "0").toString()
        val clientSecret = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("client_secret", "0").toString()
        if (clientId == "0" && clientSecret == "0") {
            startActivity(Intent(requireContext(), AuthActivity::class.java))
            requireActivity().finish()
        } else {
            NavEvent.clientId = clientId
            NavEvent.clientSecret = clientSecret
            val token = SettingsStore.getInstance().getToken(requireContext())
            try {
                val appContext = requireActivity().applicationContext
                // The topic is the package name plus "-android", for example
                // "com.example.app-android". An exception here is printed and startup continues.
                val topic = appContext.packageName + "-android"
                FirebaseMessaging.getInstance().subscribeToTopic(topic)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            NavEvent.token = token
            SettingsStore.getInstance().cachedSettings = null
            // An empty or "0" token means no session. Online, the settings are fetched. Offline,
            // it waits 3000 ms on the main looper and then shows the empty-state screen.
            if (token.isEmpty() || token == "0") {
                if (requireContext().isOnline) {
                    viewModel.fetchSettings()
                } else {
                    Handler(Looper.getMainLooper()).postDelayed({
                        openFragmentFromSplash()
                    }, 3000)
                }
            } else {
                // With a token, the stored settingsData decides the path. A missing value (the "0"
                // default) or an empty one means init data must be fetched first, with the same
                // three-second offline fallback.
                if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    ).getString("settingsData", "0").toString() == "0" || requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    ).getString("settingsData", "0").toString().isEmpty()) {
                    //init data api
                    if (requireContext().isOnline) {
                        viewModel.getInitApi(token)
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed({
                            openFragmentFromSplash()
                        }, 3000)
                    }
                } else {
                    // Only Wi-Fi or cellular transports count here. No active network or missing
                    // capabilities gives false, and so does a network with only other transports.
                    // False sends cached-settings starts to the update check and ads.
                    val activeNetworkInfo = (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                        activeNetwork?.let { network ->
                            getNetworkCapabilities(network)?.run {
                                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            }
                        } ?: false
                    }
                    if (activeNetworkInfo) {
                        viewModel.getInitApi(token)
                    } else {
                        checkUpdateThenShowAds()
                    }
                }
            }

            // Both observers are registered after the requests start and are bound to the view
            // lifecycle, not the fragment's.
            viewModel.initApi.observe(viewLifecycleOwner, InitResponseObserver(this))

            viewModel.settings.observe(viewLifecycleOwner, SettingsLanguageObserver(this))
        }
    }

    /**
     * Picks a language code and, when online, starts an ML Kit translation model download whose
     * callback gets onComplete. When offline, it calls onComplete(false) at once. In both cases it
     * applies the locale and layout direction right away, without waiting for the download. The
     * flag below is created per call and shared with LanguageDownloadCallback.
     */
    fun setLocale(language: String, onComplete: (Boolean) -> Unit) {
        val callbackExecuted = Ref.BooleanRef()
        if (requireActivity() is MainActivity) {
            if (isAdded && !callbackExecuted.element) {
                (requireActivity() as MainActivity).showLoading(true)
            }
        }

        val mainSharedPref =
            requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
            )
        val defaultLanguage = mainSharedPref.getString("defaultLang", "0").toString()

        val currentLanguage: String
        // An empty or "0" argument falls back to the stored defaultLang. For example,
        // setLocale("0") with defaultLang "ar" uses "ar". If both are "0", nothing below runs and
        // onComplete is never called.
        if (language.isEmpty() || language == "0" ) {
            currentLanguage = defaultLanguage
        } else {
            currentLanguage = language
        }
        if (currentLanguage.isNotEmpty() && currentLanguage != "0") {


            if (requireContext().isOnline) {
                val downloadCallback = LanguageDownloadCallback(this, callbackExecuted, onComplete)
                val modelManager = RemoteModelManager.getInstance()
                modelManager.download(
                    TranslateRemoteModel.Builder(currentLanguage).build(),
                    DownloadConditions.Builder().build()
                )
                    .addOnSuccessListener(TaskSuccessListener(0, currentLanguage, downloadCallback))
                    .addOnFailureListener(LanguageDownloadFailureListener(downloadCallback))
            } else {
                onComplete(false)
            }
            // Locale.setDefault changes the process-wide default, and updateConfiguration changes
            // these Resources in place.
            val locale = Locale(currentLanguage)

            val displayMetrics = resources.displayMetrics

            Locale.setDefault(locale)
            val configuration = resources.configuration
            configuration.setLayoutDirection(locale)
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, displayMetrics)

            if (configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                // The decor view is changed only while attached (in both branches), but the global
                // RTL flags are set either way.
                if (isAdded)
                    requireActivity().window.decorView.layoutDirection =
                        View.LAYOUT_DIRECTION_RTL
                // These two global flags live in different config objects and are always set to
                // the same value.
                rtl = true
                isCurrentRtl = true
            } else {
                if (isAdded)
                    requireActivity().window.decorView.layoutDirection =
                        View.LAYOUT_DIRECTION_LTR
                rtl = false
                isCurrentRtl = false
            }
        }


    }

    /**
     * Loads cached settings, sorts the monetization entries, saves the sorted list as JSON under
     * app_monetization_data, and then walks the active app-open entries. With no settings it
     * returns without navigating. With no monetization data or no matching entry, it opens the
     * main screen.
     */
    fun showAppOpenAds() {
        if (!isAdded) return
        val response = SettingsStore.getInstance().getSettings(
            requireContext()
        ) ?: return
        // Check if monetization data exists
        if (response.appMonetizationData != null) {
            var sortedData: List<AppMonetizationData> = response.appMonetizationData!!
            // If the comparator throws, the unsorted list is kept and still saved.
            try {
                sortedData = sortedData.sortedWith(AdOrderComparator<AppMonetizationData>())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val jsonString = Gson().toJson(sortedData)
            val editor = requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            editor.putString("app_monetization_data", jsonString)
            editor.apply()

            // Matching is exact and case-sensitive. For example, from (active, app_open),
            // (inactive, app_open) and (active, banner), only the first passes, so showAdAt starts
            // on a one-item list.
            val enabledAds = sortedData.filter { monetization ->
                return@filter monetization.adStatus.equals("active") &&
                        monetization.type.equals("app_open")
            }

            log("Ads Size === ${enabledAds.size}")
            if (enabledAds.isNotEmpty()) {
                showAdAt(FIRST_INDEX, enabledAds, response)
            } else {
                openMainScreen()
            }

        } else {
            openMainScreen()
        }
    }


    /**
     * Adds MainFragment into R.id.container on top of the splash and puts it on the back stack. If
     * this fragment's state is already saved, the transaction is dropped instead of committed,
     * because committing after state save throws IllegalStateException.
     */
    fun openMainScreen() {
        if (isAdded) {
            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.container, MainFragment())
            fragmentTransaction.addToBackStack(null)
            if (!isStateSaved) {
                fragmentTransaction.commit()
            }
        }
    }

    /**
     * Walks enabledAds recursively from index, and each entry's androidAdUnitId must be non-null
     * or !! throws. With two ads, showAdAt(0) recurses to showAdAt(1), which is the last index and
     * opens the main screen. The caller passes only non-empty lists, since index 0 of an empty
     * list would throw.
     */
    fun showAdAt(
        index: Int,
        enabledAds: List<AppMonetizationData>,
        response: SettingsResponse
    ) {
        enabledAds[index].androidAdUnitId!!
        // the ad steps need an attached activity before moving on
        requireActivity()

        if (index == enabledAds.size - 1) {

            openMainScreen()
        } else {
            showAdAt(index + 1, enabledAds, response)
        }

    }

    /**
     * Used by the offline paths that have no token or no stored settings. Like openMainScreen, it
     * adds to the back stack and skips the commit when the activity's fragment manager has saved
     * state.
     */
    fun openFragmentFromSplash() {
        val fragment: Fragment = EmptyStateFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromSplash", true)
        fragment.arguments = bundle
        if (isAdded) {
            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.container, fragment)
            fragmentTransaction.addToBackStack(null)
            if (!fragmentManager.isStateSaved) {
                fragmentTransaction.commit()
            }
        }
    }


    /**
     * Only a force_app_to_update_latest_version of exactly 1 starts the Play update lookup. Null
     * settings or any other value goes straight to showAppOpenAds. On lookup, UpdateInfoListener
     * handles success and UpdateCheckFailureListener handles failure, both given this fragment.
     */
    fun checkUpdateThenShowAds() {
        if (!checkUpdates) {
            showAppOpenAds()
            return
        }
        val res = SettingsStore.getInstance().getSettings(requireContext())
        if (
            res?.general1?.force_app_to_update_latest_version == 1
        ) {
            try {
                val appUpdateManager = AppUpdateManagerFactory.create(requireContext())
                val task: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
                log("Checking for updates")
                task.addOnSuccessListener(UpdateInfoListener(appUpdateManager, this))
                task.addOnFailureListener(UpdateCheckFailureListener(this))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            showAppOpenAds()
        }
    }

    companion object {
        /**
         * This is the starting position for the showAdAt walk.
         */
        const val FIRST_INDEX: Int = 0
    }
}
