/*
 * Decides what SplashFragment does after the init request returns. A successful payload is
 * round-tripped through Gson into InitApiResponse and compared with the config that SettingsStore
 * loads. Only when both sides carry an _id and init_updated_at and both pairs match does the
 * splash skip reloading and call checkUpdateThenShowAds. A 419 failure with the invalid master
 * token message goes to the view model's onInvalidToken. Every other outcome, including parse
 * errors and null, emits NavEvent.LOAD_CONTENT.
 */
package app.profile.ui

import androidx.lifecycle.Observer
import app.data.ApiResult
import app.data.SettingsStore
import app.session.NavEvent
import com.obvomex.web.network.response.InitApiResponse
import com.google.gson.Gson

class InitResponseObserver(private val initFragment: SplashFragment) : Observer<ApiResult<*>?> {
    override fun onChanged(apiResult: ApiResult<*>?) {
        if (apiResult is ApiResult.Success<*>) {
            val gson = Gson()
            var responseCMSConfig: InitApiResponse? = null
            // Serializing data and parsing it back turns whatever type it holds into
            // InitApiResponse.
            val str = gson.toJson(apiResult.data)
            try {
                if (str != null) {
                    responseCMSConfig = gson.fromJson(str, InitApiResponse::class.java)
                    val cachedConfig =
                        SettingsStore.getInstance().load(initFragment.requireContext())
                    // A missing id or timestamp on either side is treated as changed and reloads
                    // content.
                    if (cachedConfig?._id != null && cachedConfig.init_updated_at != null && responseCMSConfig?._id != null && responseCMSConfig.init_updated_at != null) {
                        // Example: same _id but a different init_updated_at still emits
                        // LOAD_CONTENT.
                        if (responseCMSConfig._id == cachedConfig._id && responseCMSConfig.init_updated_at == cachedConfig.init_updated_at) {
                            initFragment.checkUpdateThenShowAds()
                        } else {
                            initFragment.viewModel.emit(NavEvent.LOAD_CONTENT)
                        }
                    } else {
                        initFragment.viewModel.emit(NavEvent.LOAD_CONTENT)
                    }
                } else {
                    initFragment.viewModel.emit(NavEvent.LOAD_CONTENT)
                }
            } catch (e: Exception) {
                // A parse or load failure falls back to reloading instead of stopping the splash.
                initFragment.viewModel.emit(NavEvent.LOAD_CONTENT)
            }
        } else if (apiResult is ApiResult.Failure<*>) {
            val statusCode = apiResult.code
            val error = apiResult.error
            // The match ignores case; a null error yields the string "null", which does not match.
            if (statusCode == 419 &&
                error?.message.toString().equals("Unauthenticated. Invalid Master token.", true)
            ) {
                initFragment.viewModel.onInvalidToken()
            } else {
                initFragment.viewModel.emit(NavEvent.LOAD_CONTENT)
            }
        } else {
            initFragment.viewModel.emit(NavEvent.LOAD_CONTENT)
        }
    }
}
