/*
 * Checks, against a started AppServer, that withdraw records in the fission asset data show up as
 * dated rows in the withdraw list opened from a chat. It also checks that the list follows later
 * changes to the assets LiveData, and that the back button returns to the chat screen. State is
 * built first through RichFissionManager calls; then the chat is opened, its withdraw layout is
 * clicked, and each row is read through shownTexts.
 */
package com.bralazo.crazy.up.ui.fragments.message

import androidx.recyclerview.widget.RecyclerView
import com.bralazo.crazy.up.AppTestRunner
import com.bralazo.crazy.up.currentScreen
import com.bralazo.crazy.up.navController
import com.bralazo.crazy.up.openChat
import com.bralazo.crazy.up.runOnApp
import com.bralazo.crazy.up.shownTexts
import com.bralazo.crazy.up.startApp
import com.eldevan.apis.data.fission.RichFissionManager
import com.richox.strategy.normal.bean.NormalAssetsInfo
import com.uyyu.ywwa.xzss2.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.AppServer

@RunWith(AppTestRunner::class)
class FakeSystemMessageTest {
    @Test
    fun withdrawRecordsShowAsSystemMessages() {
        // assumeTrue skips the test, rather than failing it, when AppTestRunner.hasObjectBox is
        // false.
        assumeTrue(AppTestRunner.hasObjectBox)
        val server = AppServer().start()
        val activity = startApp(server).get()
        // Three new-user red submissions come before the two requestWXWithDraw calls on the first
        // withdraw task; the later assertion expects exactly two identical records.
        repeat(3) { runOnApp { RichFissionManager.submitNewUserRed(null) } }
        val task = runOnApp { RichFissionManager.getStrategyConfig() }!!.withdrawTasks[0]
        repeat(2) { runOnApp { RichFissionManager.requestWXWithDraw(task) } }
        runOnApp { RichFissionManager.queryAssetsInfo() }

        activity.openChat("c1", "Group", 30).binding.layoutWithdraw.performClick()
        // The empty runOnApp block is used as a sync point, so the click's work has run before the
        // screen is inspected.
        runOnApp { }
        val list = activity.currentScreen().requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // rows() reads the adapter again on each call; findViewHolderForAdapterPosition must find
        // a bound holder for every position, so every row must be laid out.
        fun rows() = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.shownTexts() }
        // The date is formatted with Locale.US as yyyy-MM-dd, so both records are expected to
        // carry today's date.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val row = listOf(today, "恭喜您，您提交的提现0.3元已到账成功，请在您的微信账户查收")
        assertEquals(listOf(row, row), rows())

        // Posting an assets value with two empty lists must empty the adapter, which shows the
        // list observes getAssetsLiveData rather than a snapshot.
        RichFissionManager.getAssetsLiveData().value = NormalAssetsInfo(emptyList(), emptyList())
        runOnApp { }
        assertEquals(0, list.adapter!!.itemCount)
        // Clearing the value to null lets queryAssetsInfo publish the two records again, and the
        // count returns to 2.
        RichFissionManager.getAssetsLiveData().value = null
        runOnApp { RichFissionManager.queryAssetsInfo() }
        assertEquals(2, list.adapter!!.itemCount)

        activity.currentScreen().requireView().findViewById<android.view.View>(R.id.iv_back)!!.performClick()
        runOnApp { }
        assertEquals(R.id.chatFragment, activity.navController().currentDestination!!.id)
        server.stop()
    }
}
