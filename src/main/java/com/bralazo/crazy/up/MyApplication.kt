package com.bralazo.crazy.up

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.bralazo.crazy.up.model.AppLiveDataModel
import unnamed.AppContext
import unnamed.EmbedAnalytics
import unnamed.EmbedPrefs

class MyApplication : Application() {
    val appLiveDataModel = AppLiveDataModel()

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContext.app = this
        EmbedAnalytics.getInstance().reportAppStart(this)
        if (!EmbedPrefs.contains("first_install")) {
            EmbedAnalytics.getInstance().reportFirstInstall(this)
        }
    }

    fun sharedPreferences(): SharedPreferences = getSharedPreferences("app", Context.MODE_PRIVATE)

    companion object {
        private lateinit var instance: MyApplication

        @JvmStatic
        fun get(): MyApplication = instance
    }
}
