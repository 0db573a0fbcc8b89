package unnamed

import android.content.Context
import android.content.Intent

object ContactLauncher {
    /** Offers the user id to other apps (to send or copy it); a null id starts nothing. */
    fun open(context: Context?, userId: String?) {
        if (context == null || userId == null) return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, userId)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
