package com.taurusx.ads.core.api.model

/** Stand-in for the ad SDK's mediated (secondary) line item: network, ad unit and eCPM. */
class SecondaryLineItem(private val network: Network, private val adUnitId: String, private val eCPM: Double) {
    fun getNetwork(): Network = network

    fun getAdUnitId(): String = adUnitId

    fun geteCPM(): Double = eCPM
}
