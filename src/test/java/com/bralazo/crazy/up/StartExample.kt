package com.bralazo.crazy.up

import com.eldevan.apis.data.fission.RichFissionManager
import com.uyyu.ywwa.xzss2.R
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.AppServer
import unnamed.LocalStore

/**
 * The start, as the host runs it: the stand-in servers up, MainActivity launched; prints what the
 * screen shows. README's start command runs this class alone.
 */
@RunWith(AppTestRunner::class)
class StartExample {
    @Test
    fun theAppLogsInByDeviceAndShowsTheProfile() {
        assumeTrue(AppTestRunner.hasObjectBox)
        val server = AppServer().start()
        val activity = startApp(server).get()
        val screen = activity.findViewById<android.view.View>(android.R.id.content)!!
        println("The screen shows:")
        screen.shownTexts().forEach { println("  $it") }

        assertEquals(R.id.dashboardFragment, activity.navController().currentDestination!!.id)
        assertEquals("u1", LocalStore.getUser()!!.uid)
        assertEquals("u1", RichFissionManager.getUserLiveData().value!!.userId)
        assertEquals(listOf("用户1", "ID:u1", "绑定微信", "￥0.00", "活力值 ", "10"), screen.shownTexts().take(6))
        server.stop()
    }
}
