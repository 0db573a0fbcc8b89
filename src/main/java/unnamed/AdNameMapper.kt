package unnamed

import com.taurusx.ads.core.api.model.Network

/** Maps the ad SDK's network names or ids and ad types to the names the analytics report. */
object AdNameMapper {
    /** A network id ("21") or name ("Mobrain") gives the network's report name; anything else stays. */
    @JvmStatic
    fun toSdkName(networkName: String): String {
        val network = Network.values().firstOrNull {
            it.networkId.toString() == networkName || it.networkName.equals(networkName, ignoreCase = true)
        }
        return network?.name?.lowercase() ?: networkName
    }

    @JvmStatic
    fun toAdType(type: String): String = when (type.lowercase()) {
        "rewardedvideo", "reward" -> "reward"
        "interstitial", "fullscreen" -> "interstitial"
        "native", "feed" -> "native"
        else -> type.lowercase()
    }
}
