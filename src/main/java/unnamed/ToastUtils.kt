/*
 * Forwards resource-id toasts to ToastUtil.makeToast and returns the Toast without showing it.
 */
package unnamed

import android.content.Context
import android.widget.Toast

object ToastUtils {
    @JvmStatic
    fun makeText(context: Context?, resId: Int, duration: Int): Toast = ToastUtil.makeToast(context, resId, duration)
}
