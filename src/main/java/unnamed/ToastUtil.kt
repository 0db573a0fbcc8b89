/*
 * Creates toasts without showing them, so callers must call show; makeText always uses the short
 * duration.
 */
package unnamed

import android.content.Context
import android.widget.Toast

object ToastUtil {
    @JvmStatic
    fun makeToast(context: Context?, resId: Int, duration: Int): Toast = Toast.makeText(context, resId, duration)

    @JvmStatic
    fun makeText(context: Context?, text: String): Toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
}
