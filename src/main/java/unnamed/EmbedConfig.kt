package unnamed

/** Settings of the analytics: the debug gate, the third-party switches and the duration limits. */
object EmbedConfig {
    @JvmField
    var debugMode = false

    @JvmField
    var appsFlyerEnabled = true

    @JvmField
    var firebaseEnabled = true

    @JvmField
    var goEventEnabled = true

    /** An ad shown longer than this (ms) is not reported. */
    @JvmStatic
    fun getAdShowDurationLimit(): Long = 60 * 60 * 1000L

    /** A click later than this (ms) after the ad showed is not an early click. */
    @JvmStatic
    fun getEarlyClickDurationLimit(): Long = 3 * 1000L
}
