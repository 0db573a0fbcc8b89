/*
 * Keeps process-wide state for the app. onCreate stores the instance behind the static get() and
 * in AppContext.app, reports every start to EmbedAnalytics, and reports a first install whenever
 * EmbedPrefs has no "first_install" key. getWXAPI builds the WeChat API object on its first call
 * and caches it in the companion, so registerApp runs only on the call that creates it and later
 * calls return the cached object.
 */
package com.bralazo.crazy.up

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.bralazo.crazy.up.model.AppLiveDataModel
import com.eldevan.apis.data.enity.User
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.uyyu.ywwa.xzss2.R
import unnamed.AppContext
import unnamed.EmbedAnalytics
import unnamed.EmbedPrefs
import unnamed.LocalStore

class MyApplication : Application() {
    val appLiveDataModel = AppLiveDataModel()

    override fun onCreate() {
        super.onCreate()
        // get() and getWXAPI() both read this lateinit field, so calling either one before
        // onCreate has run throws.
        instance = this
        AppContext.app = this
        EmbedAnalytics.getInstance().reportAppStart(this)
        if (!EmbedPrefs.contains("first_install")) {
            EmbedAnalytics.getInstance().reportFirstInstall(this)
        }
    }

    fun sharedPreferences(): SharedPreferences = getSharedPreferences("app", Context.MODE_PRIVATE)

    /** The signed-in account, or null. */
    val account: User?
        get() = LocalStore.getUser()

    companion object {
        private lateinit var instance: MyApplication

        private var wxApi: IWXAPI? = null

        @JvmStatic
        fun get(): MyApplication = instance

        /** The WeChat SDK, registered with the app id `wx_appid`. */
        @JvmStatic
        fun getWXAPI(): IWXAPI = wxApi ?: instance.getString(R.string.wx_appid).let { appId ->
            WXAPIFactory.createWXAPI(instance, appId, true).also {
                it.registerApp(appId)
                wxApi = it
            }
        }
    }
}
