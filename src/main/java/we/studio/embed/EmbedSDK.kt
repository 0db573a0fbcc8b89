/*
 * Reports a named custom event to EmbedAnalytics with the parameters' map, or null when no
 * parameters are given.
 */
package we.studio.embed

import android.content.Context
import unnamed.EmbedAnalytics
import unnamed.EventParams

object EmbedSDK {
    @JvmStatic
    fun reportCustomEvent(context: Context, name: String, params: EventParams?) {
        EmbedAnalytics.getInstance().reportEvent(context, name, params?.toMap())
    }
}
