package unnamed

/** Limited mode and limited channels show smaller prizes (settings). */
object DeviceUtil {
    var limitedMode = false
    val limitedChannels = setOf("limited")

    fun isLimitedMode(): Boolean = limitedMode

    fun isLimitedChannel(): Boolean = ChannelConfig.channel in limitedChannels
}
