package unnamed

import android.app.Application
import android.content.Context

/** The application context, set by MyApplication. */
object AppContext {
    lateinit var app: Application

    @JvmStatic
    fun get(): Context = app

    @JvmStatic
    fun context(): Context = get()
}
