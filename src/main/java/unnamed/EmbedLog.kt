/*
 * Writes debug, info and warning lines to Android's log, all under the tag Embed.
 */
package unnamed

import android.util.Log

object EmbedLog {
    private const val TAG = "Embed"

    @JvmStatic
    fun debug(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun info(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun warn(msg: String) {
        Log.w(TAG, msg)
    }
}
