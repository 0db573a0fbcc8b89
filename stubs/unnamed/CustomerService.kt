package unnamed

import android.app.Activity
import android.util.Log

/** Stand-in for the customer-service SDK (not served): opening a session records who opened it. */
class CustomerService private constructor() {
    var opened: Pair<String?, String?>? = null
        private set

    fun open(activity: Activity?, uid: String?, nickname: String?) {
        opened = uid to nickname
        Log.i("CustomerService", "open for $uid $nickname")
    }

    companion object {
        private val instance = CustomerService()

        @JvmStatic
        fun instance() = instance
    }
}
