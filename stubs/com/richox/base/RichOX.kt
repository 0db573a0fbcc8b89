package com.richox.base

import android.content.Context

/**
 * Stand-in for the rewards SDK's entry (the SDK is not served): init with an app id, and the
 * current user, whose data the other stand-in classes keep in memory.
 */
object RichOX {
    private var initiated = false
    var userId: String? = null
        private set
    var testMode = false
        private set

    fun hasInitiated(): Boolean = initiated

    fun setTestMode(testMode: Boolean) {
        this.testMode = testMode
    }

    fun init(context: Context, builder: CommonBuilder, callback: InitCallback) {
        if (builder.appId.isNullOrEmpty()) {
            callback.onFailed(1001, "app id missing")
            return
        }
        initiated = true
        callback.onSuccess()
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    /** Runs [block] for the current user, or fails [callback] when there is none. */
    internal fun <T> withUser(callback: CommonCallback<T>, block: (String) -> Unit) {
        val uid = userId
        if (!initiated || uid.isNullOrEmpty()) callback.onFailed(4010, "no user") else block(uid)
    }
}
