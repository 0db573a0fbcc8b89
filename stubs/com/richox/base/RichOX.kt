package com.richox.base

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the rewards SDK's entry (the SDK is not served): init with an app id, and the
 * current user, whose data the other stand-in classes keep in memory. Like the SDK, it answers on
 * the main thread.
 */
object RichOX {
    private val mainThread = Handler(Looper.getMainLooper())

    private var initiated = false
    var userId: String? = null
        private set
    var testMode = false
        private set

    fun hasInitiated(): Boolean = initiated

    fun setTestMode(testMode: Boolean) {
        this.testMode = testMode
    }

    fun init(context: Context, builder: CommonBuilder, callback: InitCallback) = answer {
        if (builder.appId.isNullOrEmpty()) {
            callback.onFailed(1001, "app id missing")
        } else {
            initiated = true
            callback.onSuccess()
        }
    }

    /** Runs [block] on the main thread. */
    internal fun answer(block: () -> Unit) {
        mainThread.post(block)
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    /** Runs [block] for the current user, or fails [callback] when there is none. */
    internal fun <T> withUser(callback: CommonCallback<T>, block: (String) -> Unit) = answer {
        val uid = userId
        if (!initiated || uid.isNullOrEmpty()) callback.onFailed(4010, "no user") else block(uid)
    }
}
