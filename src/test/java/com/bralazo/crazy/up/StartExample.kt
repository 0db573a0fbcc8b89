package com.bralazo.crazy.up

import com.eldevan.apis.data.fission.RichFissionManager
import com.uyyu.ywwa.xzss2.R
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.AppServer
import unnamed.LocalStore

/**
 * The start, as the host runs it: the stand-in servers up with two conversations, MainActivity
 * launched; prints what the profile shows, then, after a tap on "消息", the conversation list.
 * README's start command runs this class alone.
 */
@RunWith(AppTestRunner::class)
class StartExample {
    @Test
    fun theAppLogsInByDeviceAndShowsTheProfileThenTheConversations() {
        assumeTrue(AppTestRunner.hasObjectBox)
        val server = AppServer().start()
        server.addConversation("c1", "新人福利群", 30, unread = 1)
        server.addConversation("c2", "红包群", 10)
        val activity = startApp(server).get()
        val screen = activity.findViewById<android.view.View>(android.R.id.content)!!
        println("The screen shows:")
        screen.shownTexts().forEach { println("  $it") }

        assertEquals(R.id.dashboardFragment, activity.navController().currentDestination!!.id)
        assertEquals("u1", LocalStore.getUser()!!.uid)
        assertEquals("u1", RichFissionManager.getUserLiveData().value!!.userId)
        assertEquals(listOf("用户1", "ID:u1", "绑定微信", "￥0.00", "活力值 ", "10"), screen.shownTexts().take(6))

        activity.findViewById<android.view.View>(R.id.tab_message)!!.performClick()
        runOnApp { while (screen.shownTexts().size < 5) delay(10) }
        println("After a tap on 消息, the screen shows:")
        screen.shownTexts().forEach { println("  $it") }
        assertEquals(listOf("新人福利群", "1", "红包群", "消息", "我的"), screen.shownTexts())
        server.stop()
    }
}
