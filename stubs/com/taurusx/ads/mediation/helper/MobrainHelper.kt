package com.taurusx.ads.mediation.helper

import com.taurusx.ads.core.api.model.Network

/**
 * Stand-in for the ad SDK's Mobrain helper: reads the mediated network ("adn_id"), ad unit
 * ("rit_id") and eCPM ("pre_ecpm") from a line item's server extras.
 */
object MobrainHelper {
    @JvmStatic
    fun getAdNetworkPlatform(serverExtras: Map<String, String>?): Network {
        val id = serverExtras?.get("adn_id")?.toIntOrNull()
        return Network.values().first { it.networkId == id }
    }

    @JvmStatic
    fun getAdNetworkRitId(serverExtras: Map<String, String>?): String? = serverExtras?.get("rit_id")

    @JvmStatic
    fun getPreEcpm(serverExtras: Map<String, String>?): Double = serverExtras?.get("pre_ecpm")?.toDouble() ?: 0.0
}
