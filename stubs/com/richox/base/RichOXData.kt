package com.richox.base

/** Stand-in for the rewards SDK's per-user key-value data, kept in memory. */
object RichOXData {
    private val data = HashMap<String, HashMap<String, String>>()

    /** A key that was never stored fails. */
    fun startGetUserKVData2(key: String?, callback: CommonCallback<String>) = RichOX.withUser(callback) {
        val value = data[it]?.get(key)
        if (value == null) callback.onFailed(4040, "no value for $key") else callback.onSuccess(value)
    }

    fun startStoreUserKV2Data(key: String, value: String, callback: CommonCallback<Boolean>) =
        RichOX.withUser(callback) {
            data.getOrPut(it) { HashMap() }[key] = value
            callback.onSuccess(true)
        }
}
