package com.taurusx.ads.core.api.model

/** Stand-in for the ad SDK's line item (the SDK is not served): its network and server extras. */
interface ILineItem {
    fun getNetwork(): Network?

    fun getServerExtras(): Map<String, String>?
}
