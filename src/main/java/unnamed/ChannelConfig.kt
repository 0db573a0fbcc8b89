package unnamed

/** The install channel (a setting; empty for the default channel). */
object ChannelConfig {
    var channel: String? = ""
}
