/*
 * Answers on the main thread; genShareUrl fails with 3001 on a blank host.
 */
package com.richox.share

import android.net.Uri
import com.richox.base.RichOX

/** Stand-in for the rewards SDK's sharing: the install parameters of this install, and share links. */
object RichOXShare {
    val installParams = HashMap<String, Any>()

    fun getInstallParams(callback: ShareCallback<HashMap<String, Any>>) = RichOX.answer { callback.onSuccess(HashMap(installParams)) }

    fun genShareUrl(host: String, params: Map<String, Any>, callback: ShareCallback<String>) = RichOX.answer {
        if (host.isBlank()) {
            callback.onFailed(3001, "no link host")
        } else {
            val builder = Uri.Builder().scheme("https").authority(host).path("share")
            params.forEach { (key, value) -> builder.appendQueryParameter(key, value.toString()) }
            callback.onSuccess(builder.build().toString())
        }
    }
}
