/*
 * Forwards info messages to Logger, so they appear under its tag.
 */
package unnamed

object LogUtils {
    @JvmStatic
    fun i(msg: String) = Logger.i(msg)
}
