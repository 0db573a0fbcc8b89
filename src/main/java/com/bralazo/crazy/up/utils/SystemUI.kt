/*
 * Sets a view's top padding to the system status bar height.
 */
package com.bralazo.crazy.up.utils

import android.annotation.SuppressLint
import android.view.View

object SystemUI {
    /** Pads [view] below the status bar. */
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun applyStatusBarHeight(view: View) {
        val id = view.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimension is absent, and the top padding then becomes
        // 0.
        val height = if (id > 0) view.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, height, view.paddingRight, view.paddingBottom)
    }
}
