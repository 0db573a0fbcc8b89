/*
 * Wraps the app's preferences file, which each call reopens through the app context. Each write
 * returns at once, since apply saves it asynchronously.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The app's key-value store (SharedPreferences "preferences"). */
object Preferences {
    private val prefs: SharedPreferences
        get() = AppContext.get().getSharedPreferences("preferences", Context.MODE_PRIVATE)

    fun contains(key: String): Boolean = prefs.contains(key)

    /**
     * getString returns defaultValue for an absent key; the elvis only turns the platform's
     * nullable result into a non-null String.
     */
    fun getString(key: String, defaultValue: String): String = prefs.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()

    fun clear() = prefs.edit().clear().apply()
}
