package unnamed

/** The rewards SDK's app id and the ad placement ids (settings). */
object AdConfig {
    fun appId(): String = "app_347"

    fun defaultAdId(): String = "reward_default"

    fun hongbaoAdId(): String = "interstitial_hongbao"

    fun bannerId(): String = "banner_profile"
}
