package unnamed

import android.content.Context

/** Whether the game's sound is on (SharedPreferences "voice"); on unless turned off. */
object VoiceSettings {
    private val prefs get() = AppContext.get().getSharedPreferences("voice", Context.MODE_PRIVATE)

    fun isOn(): Boolean = prefs.getBoolean("on", true)

    fun setOn(on: Boolean) = prefs.edit().putBoolean("on", on).apply()
}
