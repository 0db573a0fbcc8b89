/*
 * Stores the analytics' values in their own preference file, which is reopened on each call
 * through the app context. put chooses the typed setter from the value's runtime type.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/** The analytics' own preferences (SharedPreferences "embed"). */
object EmbedPrefs {
    private val prefs: SharedPreferences
        get() = AppContext.get().getSharedPreferences("embed", Context.MODE_PRIVATE)

    @JvmStatic
    fun contains(key: String): Boolean = prefs.contains(key)

    @JvmStatic
    fun getAll(): Map<String, *> = prefs.all

    @JvmStatic
    fun remove(key: String) = prefs.edit().remove(key).apply()

    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        // Other types are stored as text, so a Double 2.5 becomes "2.5" and reads back as a
        // String.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }
}
