package com.bytedance.applog.tracker

import android.util.Log
import android.view.View

/** Stand-in for the analytics SDK's click hook: logs the clicked view. */
object Tracker {
    @JvmStatic
    fun onClick(view: View?) {
        Log.d("Tracker", "click ${view?.id}")
    }
}
