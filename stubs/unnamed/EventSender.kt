package unnamed

import android.content.Context
import android.util.Log

/**
 * Stand-in for the analytics upload (its server is not here): records and logs each event it is
 * sent.
 */
object EventSender {
    class Event(val name: String, val params: Map<String, String>?)

    @JvmStatic
    val events = mutableListOf<Event>()

    @JvmStatic
    fun send(context: Context?, name: String, params: Map<String, String>?) {
        events.add(Event(name, params?.toMap()))
        Log.i("EventSender", "$name $params")
    }
}
