/*
 * Forwards named events, with optional key-value pairs, to EventTracker.track.
 */
package unnamed

object EventReporter {
    fun logEvent(name: String) = EventTracker.track(name)

    fun logEventWithParams(name: String, vararg keyValues: String) = EventTracker.track(name, *keyValues)
}
