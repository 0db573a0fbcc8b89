/*
 * Keeps one shared instance whose getDeviceId reads ANDROID_ID from Settings.Secure through the
 * app context's content resolver.
 */
package unnamed

import android.annotation.SuppressLint
import android.provider.Settings

/** The device's own id (Settings.Secure.ANDROID_ID). */
class DeviceIdProvider private constructor() {

    @SuppressLint("HardwareIds")
    fun getDeviceId(): String? =
        Settings.Secure.getString(AppContext.get().contentResolver, Settings.Secure.ANDROID_ID)

    companion object {
        private val instance = DeviceIdProvider()

        @JvmStatic
        fun getInstance(): DeviceIdProvider = instance
    }
}
