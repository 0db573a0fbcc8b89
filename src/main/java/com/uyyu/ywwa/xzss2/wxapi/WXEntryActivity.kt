/*
 * Receives WeChat's callback intent, passes it to the SDK handler and closes at once; an auth
 * response goes to the static callback.
 */
package com.uyyu.ywwa.xzss2.wxapi

import android.app.Activity
import android.os.Bundle
import com.bralazo.crazy.up.MyApplication
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/** WeChat returns here; an auth answer hands its code (or null) to [callback]. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    interface AuthCallback {
        fun onAuth(data: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.getWXAPI().handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            // Any errCode other than ERR_OK sends null instead of a code; other response types are
            // ignored.
            callback?.onAuth(if (resp.errCode == BaseResp.ErrCode.ERR_OK) resp.code else null)
        }
    }

    companion object {
        /**
         * One shared slot: the last assignment receives the result.
         */
        var callback: AuthCallback? = null
    }
}
