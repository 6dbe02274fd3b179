/*
 * Keeps string values in one private preferences file. Writes use apply, which saves to disk in
 * the background while a read right after still sees the new value. clear is the same operation as
 * remove.
 */
package app.util

import android.content.Context

/** String values in CMS_SHARED_PREFERENCES; a missing key reads as "0". */
object PrefUtils {
    private fun prefs(context: Context) = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    fun read(context: Context, key: String): String = prefs(context).getString(key, "0").toString()

    fun save(context: Context, value: String, key: String) = prefs(context).edit().putString(key, value).apply()

    fun remove(context: Context, key: String) = prefs(context).edit().remove(key).apply()

    fun clear(context: Context, key: String) = remove(context, key)
}
