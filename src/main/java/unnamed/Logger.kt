/*
 * Writes info messages to Android's log under the tag App; info is the same as i.
 */
package unnamed

import android.util.Log

object Logger {
    private const val TAG = "App"

    @JvmStatic
    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun info(msg: String) = i(msg)
}
