/*
 * Drives the red-packet dialog inside a chat. Before each test, one conversation gets six packet
 * messages, the app starts and the chat opens with six rows. Helpers tap a row by its title, press
 * open and wait for the claim, then read the dialog's texts and the prize screen's arguments. The
 * effects of a claim are checked through SharedPreferences, NormalStrategy.runs and toasts. The
 * global AdUtils and DeviceUtil switches are reset after each test. NAME_ASCENDING runs
 * anExpired…, onlyTheClose…, opening…, theFirstTask… and withAds…, in that order.
 */
package com.bralazo.crazy.up.ui.dialog

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.bralazo.crazy.up.AppTestRunner
import com.bralazo.crazy.up.MainActivity
import com.bralazo.crazy.up.MyApplication
import com.bralazo.crazy.up.awaitRows
import com.bralazo.crazy.up.hongbaoPayload
import com.bralazo.crazy.up.module_base.utils.AdUtils
import com.bralazo.crazy.up.navController
import com.bralazo.crazy.up.openChat
import com.bralazo.crazy.up.rows
import com.bralazo.crazy.up.runOnApp
import com.bralazo.crazy.up.startApp
import com.bralazo.crazy.up.ui.fragments.message.ChatFragment
import com.eldevan.apis.data.fission.RichFissionManager
import com.uyyu.ywwa.xzss2.R
import java.time.Duration
import kotlinx.coroutines.delay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfig
import unnamed.AppServer
import unnamed.DeviceUtil
import unnamed.NormalStrategy

/** In name order: the rewards stand-in keeps the user's balance, and the claim test needs the first packet. */
@RunWith(AppTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class HongbaoDialogTest {
    /**
     * JUnit builds a new instance for each test, so each test starts its own server, and stop()
     * shuts it down.
     */
    private val server = AppServer().start()
    private lateinit var activity: MainActivity
    private lateinit var chat: ChatFragment
    private val prefs get() = MyApplication.get().sharedPreferences()

    @Before
    fun start() {
        assumeTrue(AppTestRunner.hasObjectBox)
        server.addConversation("c1", "Group", 30)
        // The four plain packets plus the expired one and the guide one make the six rows that
        // awaitRows(6) expects.
        listOf("100元红包", "b", "c", "d").forEach { server.addMessage("c1", "MO:hongbaoMsg", hongbaoPayload(it)) }
        server.addMessage("c1", "MO:hongbaoMsg", hongbaoPayload("expired", validdate = System.currentTimeMillis() / 1000 - 60))
        server.addMessage("c1", "MO:hongbaoMsg", hongbaoPayload("guide", guide = true, hand = true))
        activity = startApp(server).get()
        chat = activity.openChat("c1", "Group", 30)
        chat.awaitRows(6)
    }

    @After
    fun stop() {
        // These are process-wide switches, reset so that one test's ad or limited-mode setting
        // does not reach the next test.
        AdUtils.enabled = false
        AdUtils.loaded.clear()
        DeviceUtil.limitedMode = false
        server.stop()
    }

    /**
     * ShadowLooper.idleFor moves the main looper's clock forward and runs every task that falls
     * due in that span.
     */
    private fun passSeconds(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Taps the red packet with [title] in the chat; returns the dialog it opens. */
    private fun backToChat() {
        // After a claim the app shows the prize screen. Only one entry is popped, so a deeper
        // stack would still leave the chat hidden.
        if (activity.navController().currentDestination!!.id != R.id.chatFragment) activity.navController().popBackStack()
        runOnApp { }
        chat.awaitRows(6)
    }

    private fun tap(title: String): HongbaoDialog {
        backToChat()
        // `title in it` matches a whole row text, not a substring, so "b" only finds a row whose
        // text is exactly "b". With no match the position is -1, the view holder is null and the
        // !! throws.
        val position = chat.rows().indexOfFirst { title in it }
        chat.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.layout_hongbao)!!.performClick()
        runOnApp { }
        // The lookup throws if no fragment holds the "hongbao" tag in the chat's child manager.
        return chat.childFragmentManager.findFragmentByTag("hongbao") as HongbaoDialog
    }

    private fun HongbaoDialog.view(id: Int) = requireView().findViewById<TextView>(id)!!

    /** Taps open and waits while a claim runs. */
    private fun HongbaoDialog.open() {
        view(R.id.open).performClick()
        // The wait ends as soon as the dialog is removed or the open button is enabled again.
        runOnApp { while (isAdded && !view(R.id.open).isEnabled) delay(10) }
        runOnApp { }
    }

    /**
     * This is only meaningful once a claim has navigated to the prize screen, whose arguments it
     * reads.
     */
    private fun prizeArgs() = activity.navController().currentBackStackEntry!!.arguments!!

    @Test
    fun openingClaimsThePrizeAndShowsIt() {
        DeviceUtil.limitedMode = true
        val first = tap("100元红包")
        assertEquals("群主的红包", first.view(R.id.name).text.toString())
        assertEquals("88元红包", first.view(R.id.title).text.toString())
        first.open()
        assertEquals(R.id.prizeFragment, activity.navController().currentDestination!!.id)
        // The first claim goes through NewerHongBao, whose 2000 from giveRewardsData appears as
        // both total and delta with type 1. Later claims use OpenHongBao and then OpenHongBao2
        // with type 2.
        assertEquals(listOf(1, 2000, 2000, "群主", "88元红包"),
            prizeArgs().let { listOf(it.getInt("type"), it.getInt("total"), it.getInt("delta"), it.getString("name"), it.getString("title")) })
        assertEquals("doRuleMission NewerHongBao", NormalStrategy.runs.last())
        assertEquals(1, prefs.getInt("open_red_count", 0))
        assertFalse(prefs.getBoolean("guide_msg_open", false))
        assertFalse(first.isAdded)

        tap("b").open()
        assertEquals(2, prizeArgs().getInt("type"))
        assertEquals("doMission OpenHongBao", NormalStrategy.runs.last())
        backToChat()
        assertTrue(chat.rows().first { "100元红包" in it }.contains("已领取"))

        val programmatic = tap("c")
        // Calls the listener directly with a null view instead of performClick, then waits only
        // for the dialog to leave.
        shadowOf(programmatic.view(R.id.open)).onClickListener.onClick(null)
        runOnApp { while (programmatic.isAdded) delay(10) }
        assertEquals("doMission OpenHongBao2", NormalStrategy.runs.last())

        // With the count at 10 and OpenHongBao gone from the table, the claim yields the
        // coin_no_get toast and the count stays 10.
        prefs.edit().putInt("open_red_count", 10).apply()
        NormalStrategy.missions.remove("OpenHongBao")
        tap("d").open()
        assertEquals(activity.getString(R.string.coin_no_get), ShadowToast.getTextOfLatestToast())
        assertEquals(10, prefs.getInt("open_red_count", 0))
    }

    @Test
    fun theFirstTaskLastsWhileNothingWasWon() {
        // One OpenHongBao mission and an asset query run before the tap, so the claim starts with
        // a balance already won.
        runOnApp { RichFissionManager.doMission("OpenHongBao") }
        runOnApp { RichFissionManager.queryAssetsInfo() }
        tap("b").open()
        assertFalse(prefs.getBoolean("first_task", true))
        assertEquals(2, prizeArgs().getInt("type"))
    }

    @Test
    fun anExpiredPacketClaimsNothing() {
        val runs = NormalStrategy.runs.size
        tap("expired").open()
        assertEquals(activity.getString(R.string.hongbao_expired), ShadowToast.getTextOfLatestToast())
        assertEquals(runs, NormalStrategy.runs.size)
    }

    @Test
    fun withAdsOnTheRewardAdComesFirst() {
        AdUtils.enabled = true
        prefs.edit().putBoolean("first_task", false).apply()
        runOnApp { RichFissionManager.doMission("OpenHongBao") }
        AdUtils.loaded.add(AdConfig.defaultAdId())
        tap("b").open()
        // With the ad loaded, the claim is recorded as doMissionWithExtra carrying a tid- value.
        assertTrue(NormalStrategy.runs.last(), NormalStrategy.runs.last().startsWith("doMissionWithExtra OpenHongBao tid-"))

        // When the ad is closed early, the dialog goes away and no mission run is added.
        AdUtils.closedEarly = true
        val runs = NormalStrategy.runs.size
        val closed = tap("c")
        closed.open()
        AdUtils.closedEarly = false
        assertFalse(closed.isAdded)
        assertEquals(runs, NormalStrategy.runs.size)

        AdUtils.loaded.remove(AdConfig.defaultAdId())
        val waiting = tap("d")
        waiting.open()
        // With no ad loaded, nothing runs at first. After 1 s the claim goes ahead as a plain
        // doMission.
        assertEquals(runs, NormalStrategy.runs.size)
        passSeconds(1)
        runOnApp { while (waiting.isAdded) delay(10) }
        assertEquals("doMission OpenHongBao", NormalStrategy.runs.last())

        AdUtils.failing.add(AdConfig.defaultAdId())
        val failing = tap("c")
        failing.open()
        AdUtils.failing.clear()
        assertEquals(activity.getString(R.string.ad_load_fail), ShadowToast.getTextOfLatestToast())

        // Dismissed so that only the guide dialog holds the "hongbao" tag for the next tap.
        failing.dismiss()
        tap("guide").open()
        assertEquals("doMission OpenHongBao", NormalStrategy.runs.last())
        // The two added runs are the delayed plain claim and the guide claim. The guide packet
        // claims without an ad.
        assertEquals(runs + 2, NormalStrategy.runs.size)
    }

    @Test
    fun onlyTheCloseButtonClosesAndItComesAfterThreeSeconds() {
        AdUtils.enabled = true
        val dialog = tap("b")
        val window = dialog.dialog!!
        // A full back press, down then up, leaves the dialog showing, in line with the cancelable
        // flags checked below.
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(window.isShowing)
        assertFalse(shadowOf(window).isCancelable)
        assertFalse(shadowOf(window).isCancelableOnTouchOutside)
        assertEquals(View.GONE, dialog.view(R.id.iv_dismiss).visibility)
        passSeconds(3)
        assertEquals(View.VISIBLE, dialog.view(R.id.iv_dismiss).visibility)
        dialog.view(R.id.iv_dismiss).performClick()
        runOnApp { }
        // With ads enabled, pressing close shows the ad for hongbaoAdId and removes the dialog.
        assertEquals(AdConfig.hongbaoAdId(), AdUtils.shown.last())
        assertNull(chat.childFragmentManager.findFragmentByTag("hongbao"))

        val guide = tap("guide")
        passSeconds(4)
        // On the guide packet the close icon stays hidden even after 4 s.
        assertEquals(View.GONE, guide.view(R.id.iv_dismiss).visibility)
    }
}
