/*
 * Wraps a string map of event parameters: create starts it empty, and toMap returns the map
 * itself.
 */
package unnamed

/** Parameters of a custom event. */
class EventParams private constructor() {
    private val params = HashMap<String, String>()

    fun toMap(): Map<String, String> = params

    companion object {
        @JvmStatic
        fun create(): EventParams = EventParams()
    }
}
