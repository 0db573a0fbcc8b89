package com.richox.share

import android.net.Uri

/** Stand-in for the rewards SDK's sharing: the install parameters of this install, and share links. */
object RichOXShare {
    val installParams = HashMap<String, Any>()

    fun getInstallParams(callback: ShareCallback<HashMap<String, Any>>) = callback.onSuccess(HashMap(installParams))

    fun genShareUrl(host: String, params: Map<String, Any>, callback: ShareCallback<String>) {
        if (host.isBlank()) {
            callback.onFailed(3001, "no link host")
            return
        }
        val builder = Uri.Builder().scheme("https").authority(host).path("share")
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value.toString()) }
        callback.onSuccess(builder.build().toString())
    }
}
