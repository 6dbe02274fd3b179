/*
 * Base for the app's activities: it switches UI language and layout direction, passes activity
 * results to a settable handler, loads the CMS base URL into NavEvent on create, and logs
 * lifecycle steps. changeLanguage sets the process-wide default Locale and writes the RTL flag
 * into the shared LayoutConfig and LanguageConfig objects, so code reading them sees the last
 * language applied.
 */
package com.obvomex.web.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle
import android.util.DisplayMetrics
import android.view.View
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.session.NavEvent
import callbacks.ResultHandler
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import helpers.LocaleHelper
import java.util.Locale
import language.LanguageConfig
import layout.LayoutConfig
import prefs.AppSettings

abstract class BaseActivity : AppCompatActivity() {

    var resultHandler: ResultHandler? = null
    var localeHelper: LocaleHelper? = null
    var settings: AppSettings? = null

    /**
     * Resolves the code, starts a translation model download for it, then switches locale and
     * direction; e.g. code "" with stored defaultLang "ar" gives langToSet "ar" and an RTL layout,
     * while "0" with no stored default leaves everything unchanged.
     */
    fun changeLanguage(code: String) {
        val language = getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("defaultLang", "0")

        // An empty or "0" code falls back to the stored default language
        val langToSet = if (code.isEmpty() || code == "0") language.toString() else code

        if (langToSet.isNotEmpty() && langToSet != "0") {
            val setDefaultLang = {isDownloaded: Boolean ->

            }

            // The download runs asynchronously, and the locale switch below does not wait for it.
            RemoteModelManager.getInstance().download(TranslateRemoteModel.Builder(langToSet).build(), DownloadConditions.Builder().build())
                .addOnSuccessListener { setDefaultLang(true) }
                .addOnFailureListener { setDefaultLang(false) }

            val locale = Locale(langToSet)
            val configuration: Configuration = resources.configuration
            val displayMetrics: DisplayMetrics? = resources.displayMetrics
            Locale.setDefault(locale)

            // Layout direction follows from the locale, so the check below reads back whether the
            // language is right-to-left.
            configuration.setLayoutDirection(locale)
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, displayMetrics)

            // Both flags and the decor view are set in each branch, so switching from an RTL
            // language back to an LTR one clears them.
            if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                LayoutConfig.isRtl = true
                LanguageConfig.isRtl = true

            }
            else{
                window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                LayoutConfig.isRtl = false
                LanguageConfig.isRtl = false
            }
        }

    }

    /**
     * Final, so subclasses get results by setting resultHandler; with none set the result only
     * reaches super.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("Base Activity","Inside Activity Result home")
        resultHandler?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /** The CMS base URL is a setting ("base_url"); without one the default stays. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NavEvent.baseUrl = getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("base_url", NavEvent.baseUrl).toString()
    }

    /**
     * Used only for persistable activities; the ordinary path is the overridable onCreate(Bundle).
     */
    final override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        Log.d(this::class.java.name, "CREATED")
    }

    final override fun onStart() {
        super.onStart()
        Log.d(this::class.java.name, "STARTED")
    }

    override fun onResume() {
        super.onResume()
        Log.d(this::class.java.name, "RESUMED")
    }


    final override fun onPause() {
        super.onPause()
        Log.d(this::class.java.name, "PAUSED")
    }


    final override fun onStop() {
        super.onStop()
        Log.d(this::class.java.name, "STOPPED")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(this::class.java.name, "DESTROYED")
    }

}
