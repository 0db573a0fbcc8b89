package com.bralazo.crazy.up.module_base.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Stand-in for the ad SDK (no ad network is here). Ads are off unless a caller turns them on. A
 * preloaded id counts as loaded; showing a loaded ad shows it (kept in [shown]) and dismisses it;
 * an id that is not loaded has no fill, so nothing answers; an id in [failing] fails. A reward ad
 * earns its reward with a transaction id, then is dismissed. A banner puts a plain view into its
 * container.
 */
object AdUtils {
    open class AdListener {
        open fun onAdShown() {}
        open fun onAdFailed() {}
        open fun onRewardEarned(tid: String) {}
        open fun onAdDismissed() {}
    }

    var enabled = false
    val loaded = mutableSetOf<String>()
    val failing = mutableSetOf<String>()
    val shown = mutableListOf<String>()

    /** When set, the user closes a reward ad before it earns its reward. */
    var closedEarly = false
    private var transactions = 0

    fun isAdEnabled(): Boolean = enabled

    fun isAdLoaded(id: String): Boolean = enabled && id in loaded

    fun hasAd(id: String): Boolean = isAdLoaded(id)

    fun preloadAd(activity: Activity, id: String, flag: Boolean) {
        if (enabled) loaded.add(id)
    }

    fun showAd(activity: Activity, listener: AdListener, id: String) {
        if (!enabled) return
        when {
            id in failing -> listener.onAdFailed()
            id in loaded -> {
                shown.add(id)
                listener.onAdShown()
                listener.onAdDismissed()
            }
        }
    }

    fun showAdIfLoaded(activity: Activity, id: String) {
        if (isAdLoaded(id)) showAd(activity, AdListener(), id)
    }

    fun loadAndShowRewardAd(activity: Activity, listener: AdListener, id: String) {
        if (!enabled || id in failing) {
            listener.onAdFailed()
            return
        }
        shown.add(id)
        listener.onAdShown()
        if (!closedEarly) listener.onRewardEarned("tid-${++transactions}")
        listener.onAdDismissed()
    }

    fun showBanner(activity: Activity, id: String, type: Int, container: ViewGroup) {
        if (!enabled) return
        container.removeAllViews()
        container.addView(View(activity).apply { contentDescription = "banner $id" })
    }
}
