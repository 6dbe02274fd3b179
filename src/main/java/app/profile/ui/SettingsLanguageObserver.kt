/*
 * Handles the settings response on the splash screen and picks the app language before moving on.
 * On success the JSON payload replaces the "settingsData" preference, and a language already
 * stored under "langLocal" takes precedence. Otherwise the settings' default_language is cut to
 * its prefix, saved as "defaultLang" when it differs from the saved value, and applied through
 * setLocale, which resumes via ProceedLambda. On failure, an invalid master token goes to
 * onInvalidToken, previously stored settings let the splash carry on, and without them
 * openFragmentFromSplash runs.
 */
package app.profile.ui

import android.content.Context
import androidx.lifecycle.Observer
import app.data.ApiResult
import app.data.SettingsStore
import app.dialogs.DialogUtils
import app.util.Logger
import app.util.PrefUtils
import com.obvomex.web.network.response.settingsResponse.SettingsResponse
import com.google.gson.Gson

class SettingsLanguageObserver(private val initFragment: SplashFragment) : Observer<ApiResult<*>?> {
    override fun onChanged(apiResult: ApiResult<*>?) {
        if (apiResult is ApiResult.Success<*>) {
            // The old entry is removed before the new JSON is saved under the same key.
            PrefUtils.clear(initFragment.requireContext(), "settingsData")
            val settingsStore = SettingsStore.getInstance()

            // The cached response is reset before load is called further down.
            settingsStore.setCachedResponse(null)
            val str: String = Gson().toJson(apiResult.data)
            PrefUtils.save(initFragment.requireContext(), str, "settingsData")
            val langLocal: String =
                PrefUtils.read(initFragment.requireContext(), "langLocal")

            val responseCMSConfig: SettingsResponse? = settingsStore.load(initFragment.requireContext())
            // An empty value or "0" counts as no chosen language; for example "fr" skips the
            // default-language handling entirely.
            if (langLocal.length > 0 && langLocal != "0") {
                Logger.log("Language set")
                initFragment.checkUpdateThenShowAds()
            } else {
                try {
                    if (responseCMSConfig != null) {
                        // A missing general1 or default_language skips the locale change and falls
                        // through to the call after this block.
                        if (responseCMSConfig.general1?.default_language != null) {
                            val defaultLanguage =
                                responseCMSConfig.general1!!.default_language!!

                            // Only the language part before "_" is kept (e.g. "en" of "en_US").
                            val langCodeList: List<String> = defaultLanguage.split("_")
                            // split returns at least one element, so index 0 exists even without
                            // "_"; "de" stays "de".
                            val languagePrefix = langCodeList[0]

                            val savedDefLang: String =
                                PrefUtils.read(initFragment.requireContext(), "defaultLang")
                            // Rewritten when nothing is saved yet ("0") or the server default
                            // changed; for example saved "en" and server "fr_FR" stores "fr".
                            if (savedDefLang == "0" || languagePrefix != savedDefLang) {
                                Logger.log(
                                    "Default Language set -- $languagePrefix"
                                )
                                // The name is cleared along with the code and saved again only if
                                // initDefaultLanguage returns a non-empty string.
                                PrefUtils.clear(initFragment.requireContext(), "defaultLang")
                                PrefUtils.clear(
                                    initFragment.requireContext(),
                                    "defLanguageName"
                                )
                                PrefUtils.save(
                                    initFragment.requireContext(),
                                    languagePrefix,
                                    "defaultLang"
                                )
                                DialogUtils.selectedLanguage = languagePrefix
                                val defLanguageName: String =
                                    initFragment.initDefaultLanguage()
                                if (defLanguageName.length > 0) {
                                    PrefUtils.save(
                                        initFragment.requireContext(),
                                        defLanguageName,
                                        "defLanguageName"
                                    )
                                }
                            }
                            // setLocale runs even when the stored default did not change;
                            // ProceedLambda continues the flow once it calls back.
                            initFragment.setLocale(languagePrefix, ProceedLambda(initFragment))
                            // Return skips the direct call below, so checkUpdateThenShowAds is
                            // reached only through the callback.
                            return
                        }
                    }
                    // Reached when nothing was loaded or it has no default language.
                    initFragment.checkUpdateThenShowAds()
                } catch (e: Exception) {
                    // Any exception still continues the splash flow instead of leaving it stuck.
                    initFragment.checkUpdateThenShowAds()
                    e.printStackTrace()
                }
            }
        } else if (apiResult is ApiResult.Failure<*>) {
            val statusCode = apiResult.code
            val error = apiResult.error
            // The match ignores case; a null error yields the string "null", which does not match.
            if (statusCode == 419 &&
                error?.message.toString().equals("Unauthenticated. Invalid Master token.", true)
            ) {
                initFragment.viewModel.onInvalidToken()
            } else if (initFragment.requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getString("settingsData", "0").toString() != "0" && initFragment.requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getString("settingsData", "0").toString().length > 0
            ) {
                // Reached when "settingsData" holds something other than the "0" default and is
                // not empty, meaning earlier settings are stored.
                initFragment.checkUpdateThenShowAds()
            } else {
                // No usable stored settings, so the splash opens its next fragment instead.
                initFragment.openFragmentFromSplash()
            }
        } else {
            // A null result, or one that is neither Success nor Failure, also goes straight to
            // openFragmentFromSplash.
            initFragment.openFragmentFromSplash()
        }
    }

}
