package com.taurusx.ads.core.api.model

/** Stand-in for the ad SDK's ad networks (the SDK is not served): names and ids. */
enum class Network(val networkId: Int, val networkName: String) {
    ADMOB(1, "AdMob"),
    FACEBOOK(2, "Facebook"),
    TOUTIAO(15, "TouTiao"),
    GDT(16, "GDT"),
    MOBRAIN(21, "Mobrain"),
    KUAISHOU(23, "KuaiShou"),
}
