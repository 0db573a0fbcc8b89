/*
 * Drives ChatFragment through the real navigation against an AppServer holding conversation "c1".
 * The tests cover message order, with the newest at position 0, the balance and withdraw bar, the
 * hourly countdown, the rules for sending, the timed guide chat, taps on packet and game rows,
 * paging of older messages, and the back button. Time is moved forward with the main looper's
 * clock, and rows are read only after the rows() layout pass.
 */
package com.bralazo.crazy.up.ui.fragments.message

import android.os.Looper
import android.view.View
import com.bralazo.crazy.up.AppTestRunner
import com.bralazo.crazy.up.MainActivity
import com.bralazo.crazy.up.MyApplication
import com.bralazo.crazy.up.awaitRows
import com.bralazo.crazy.up.currentScreen
import com.bralazo.crazy.up.hongbaoPayload
import com.bralazo.crazy.up.navController
import com.bralazo.crazy.up.openChat
import com.bralazo.crazy.up.rows
import com.bralazo.crazy.up.runOnApp
import com.bralazo.crazy.up.startApp
import com.bralazo.crazy.up.ui.dialog.HongbaoDialog
import com.eldevan.apis.data.fission.RichFissionManager
import com.google.gson.JsonObject
import com.melrilin.punch.idiom.IdiomGameStarter
import com.uyyu.ywwa.xzss2.R
import java.time.Duration
import kotlinx.coroutines.delay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppServer
import unnamed.ChatRepository
import unnamed.ImManager
import unnamed.LocalStore

@RunWith(AppTestRunner::class)
class ChatFragmentTest {
    private val server = AppServer().start()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        assumeTrue(AppTestRunner.hasObjectBox)
        server.addConversation("c1", "Group", 30)
        activity = startApp(server).get()
    }

    @After
    fun stop() = server.stop()

    /**
     * A text message from "Ann"; game() gives a game message from "Bob".
     */
    private fun text(content: String) = JsonObject().apply { addProperty("nickname", "Ann"); addProperty("content", content) }

    private fun game(title: String) = JsonObject().apply { addProperty("nickname", "Bob"); addProperty("title", title) }

    private fun passSeconds(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun openingAChatShowsItsMessagesNewestFirst() {
        server.addMessage("c1", "MO:textMsg", text("hello"))
        server.addMessage("c1", "MO:hongbaoMsg", hongbaoPayload("恭喜发财"))
        val pushed = server.addMessage("c1", "MO:gameMsg", game("成语闯关"))
        // The newest message is also pushed through ImManager with the user's session token, yet
        // the chat shows three rows, not four.
        ImManager.getInstance().push(LocalStore.getUser()!!.sessionToken, pushed.toString())
        val chat = activity.openChat("c1", "Group", 30)
        chat.awaitRows(3)
        assertEquals("Group", chat.binding.tvTitle.text.toString())
        assertEquals(listOf(listOf("Bob", "成语闯关"), listOf("群主", "恭喜发财", "领取红包"), listOf("Ann", "hello")),
            chat.rows())
        assertEquals(View.GONE, chat.binding.layoutCountdown.visibility)
        assertEquals(View.VISIBLE, chat.binding.layoutWithdraw.visibility)
        // The amount stays empty until the "红包券" balance arrives. 1000 of it reads "0.10元".
        assertEquals("", chat.binding.tvAmount.text.toString())
        runOnApp { RichFissionManager.doMission("OpenHongBao") }
        runOnApp { while (chat.binding.tvAmount.text.isEmpty()) delay(10) }
        assertEquals("0.10元", chat.binding.tvAmount.text.toString())

        chat.binding.layoutWithdraw.performClick()
        assertEquals(R.id.fakeSystemMessage, activity.navController().currentDestination!!.id)
    }

    @Test
    fun hourlyChatsCountDownToTheNextHour() {
        // Category 60 shows the countdown instead of the withdraw bar, even for "c6", which the
        // server does not hold.
        val chat = activity.openChat("c6", "Hourly", 60)
        passSeconds(1)
        assertEquals(View.VISIBLE, chat.binding.layoutCountdown.visibility)
        assertEquals(View.GONE, chat.binding.layoutWithdraw.visibility)
        assertTrue(Regex("\\d\\d:\\d\\d").matches(chat.binding.tvCountdown.text))
        assertTrue(chat.timeUntilNextHour() in 1..3_600_000L)
        assertEquals("02:05", ChatFragment.formatTime(125_000))
        // 3,599,999 + 3,600,000 ms is 1 h 59 min 59.999 s, and formatTime prints "59:59": hours
        // are dropped and milliseconds cut. 125,000 ms gives "02:05".
        assertEquals("59:59", ChatFragment.formatTime(3_599_999 + 3_600_000))

        // The view is kept after leaving the chat. Its text stays the same for 3 s, so the
        // countdown stops once the chat is closed.
        val countdown = chat.binding.tvCountdown
        chat.binding.ivBack.performClick()
        runOnApp { }
        val shown = countdown.text.toString()
        passSeconds(3)
        assertEquals(shown, countdown.text.toString())
    }

    @Test
    fun sendingNeedsSevenOpenedPacketsAndMasksWords() {
        val chat = activity.openChat("c1", "Group", 30)
        // Waits until LocalStore has loaded all of "c1" before the send attempts.
        runOnApp { while (!LocalStore.isAllLoaded("c1")) delay(10) }
        // At 6 opened packets the send is refused and the input is kept. At 7 it is sent, the
        // input is cleared and "加微信" is shown as "***".
        MyApplication.get().sharedPreferences().edit().putInt("open_red_count", 6).apply()
        chat.binding.etInput.setText("你好 加微信")
        chat.binding.btnSend.performClick()
        assertEquals(activity.getString(R.string.no_send_message), ShadowToast.getTextOfLatestToast())
        assertEquals("你好 加微信", chat.binding.etInput.text.toString())

        MyApplication.get().sharedPreferences().edit().putInt("open_red_count", 7).apply()
        chat.binding.btnSend.performClick()
        runOnApp { }
        assertEquals("", chat.binding.etInput.text.toString())
        assertEquals(listOf("用户1", "你好 ***"), chat.rows()[0])
        assertEquals("MO:textMsg", LocalStore.findMessages("c1")!![0].msg_type)
        val count = chat.adapter.itemCount
        chat.binding.btnSend.performClick()
        // A second send with the now-empty input adds no row.
        assertEquals(count, chat.adapter.itemCount)

        val guide = activity.openChat("guide", "Guide", 10)
        assertFalse(guide.binding.etInput.isFocusable)
        assertFalse(guide.binding.btnSend.isClickable)
    }

    @Test
    fun theGuideShowsItsMessagesOneByOneAndWaitsForThePacket() {
        var chat = activity.openChat("guide", "Guide", 10)
        passSeconds(2)
        // The guide's messages come out on a timer: 1 after 2 s and 3 after 6 s. It then stops at
        // 3, with guide_msg_position saved as 2, until the packet is opened.
        assertEquals(1, chat.adapter.itemCount)
        passSeconds(4)
        assertEquals(3, chat.adapter.itemCount)
        assertEquals("新人红包", chat.rows()[0][1])
        passSeconds(10)
        assertEquals(3, chat.adapter.itemCount)
        assertEquals(2, MyApplication.get().sharedPreferences().getInt("guide_msg_position", -1))

        activity.navController().popBackStack()
        // The chat is looked up again because navigation replaces the fragment. The reopened guide
        // still shows the same 3 rows.
        chat = activity.openChat("guide", "Guide", 10)
        passSeconds(10)
        assertEquals(3, chat.adapter.itemCount)

        // Called only for its layout pass, so the view holder at position 0 exists.
        chat.rows()
        chat.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layout_hongbao)!!.performClick()
        runOnApp { }
        val dialog = chat.childFragmentManager.findFragmentByTag("hongbao") as HongbaoDialog
        dialog.requireView().findViewById<View>(R.id.open)!!.performClick()
        runOnApp { while (dialog.isAdded) delay(10) }
        // Opening the guide packet sets guide_msg_open. After the prize screen is popped, the
        // timed messages resume: 4 rows, then "小助手" with "成语闯关", then 5 rows.
        assertTrue(MyApplication.get().sharedPreferences().getBoolean("guide_msg_open", false))
        activity.navController().popBackStack()
        runOnApp { }
        passSeconds(2)
        assertEquals(4, chat.adapter.itemCount)
        passSeconds(2)
        assertEquals(listOf("小助手", "成语闯关"), chat.rows()[0])
        passSeconds(10)
        assertEquals(5, chat.adapter.itemCount)
    }

    @Test
    fun tappingAPacketOpensTheDialogAndAGameStartsTheGame() {
        server.addMessage("c1", "MO:hongbaoMsg", hongbaoPayload("恭喜发财"))
        server.addMessage("c1", "MO:gameMsg", game("成语闯关"))
        val chat = activity.openChat("c1", "Group", 30)
        chat.awaitRows(2)
        chat.rows()
        // The game, added last, sits at position 0 and the packet at position 1. Tapping the game
        // sets IdiomGameStarter.database.
        chat.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_game)!!.performClick()
        assertNotNull(IdiomGameStarter.database)

        chat.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.layout_hongbao)!!.performClick()
        runOnApp { }
        val dialog = chat.childFragmentManager.findFragmentByTag("hongbao") as HongbaoDialog
        assertEquals("群主的红包", dialog.requireView().findViewById<android.widget.TextView>(R.id.name)!!.text.toString())
        assertEquals("恭喜发财", dialog.requireView().findViewById<android.widget.TextView>(R.id.title)!!.text.toString())
    }

    @Test
    fun olderPagesLoadAtTheTopAndReceivedMessagesShow() {
        repeat(25) { server.addMessage("c1", "MO:textMsg", text("m$it")) }
        val chat = activity.openChat("c1", "Group", 30)
        // Of 25 messages the first page shows 20. Scrolling to position 19 and laying out again
        // loads the older 5, with "m0" at position 24.
        chat.awaitRows(20)
        assertEquals(20, chat.adapter.itemCount)
        chat.rows()
        chat.binding.recyclerView.scrollToPosition(19)
        chat.rows()
        runOnApp { while (chat.adapter.itemCount < 25) delay(10) }
        assertEquals(listOf("Ann", "m0"), chat.rows()[24])

        // notifyServerSendHongbao adds its "系统" packet row at position 0 right away, with no
        // waiting before the check.
        runOnApp { ChatRepository.notifyServerSendHongbao(1, 1, 0.5) }
        assertEquals(26, chat.adapter.itemCount)
        assertEquals(listOf("系统", "0.5元红包", "领取红包"), chat.rows()[0])

        chat.binding.ivBack.performClick()
        runOnApp { }
        assertEquals(R.id.dashboardFragment, activity.navController().currentDestination!!.id)
        assertTrue(activity.currentScreen() !is ChatFragment)
    }
}
