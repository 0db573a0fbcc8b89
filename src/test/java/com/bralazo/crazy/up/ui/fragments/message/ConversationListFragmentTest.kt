/*
 * Starts the app with two conversations, opens the message tab and checks the list's visible
 * texts, with the unread badge after "Group". It opens the chat with a tap, waits until the server
 * reports "c1" as read, then goes back and waits for the list to drop the badge before returning
 * to the profile tab.
 */
package com.bralazo.crazy.up.ui.fragments.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralazo.crazy.up.AppTestRunner
import com.bralazo.crazy.up.currentScreen
import com.bralazo.crazy.up.navController
import com.bralazo.crazy.up.runOnApp
import com.bralazo.crazy.up.shownTexts
import com.bralazo.crazy.up.startApp
import com.uyyu.ywwa.xzss2.R
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.AppServer

@RunWith(AppTestRunner::class)
class ConversationListFragmentTest {
    @Test
    fun theListShowsTheConversationsAndATapOpensTheChat() {
        assumeTrue(AppTestRunner.hasObjectBox)
        val server = AppServer().start()
        server.addConversation("c1", "Group", 30, unread = 2)
        server.addConversation("c2", "Friends", 10)
        val activity = startApp(server).get()
        activity.findViewById<View>(R.id.tab_message)!!.performClick()
        // The lambda is run again on each poll and gives an empty list while the recycler view is
        // absent.
        val list = { activity.findViewById<RecyclerView>(R.id.recycler_view)?.shownTexts().orEmpty() }
        runOnApp { while (list().size < 3) delay(10) }
        assertEquals(listOf("Group", "2", "Friends"), list())

        activity.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0).performClick()
        runOnApp { }
        assertEquals("Group", (activity.currentScreen() as ChatFragment).binding.tvTitle.text.toString())

        // Opening the chat brings the server's unread count for "c1" to 0. Going back, the list
        // then shows no "2".
        runOnApp { while (server.unread("c1") != 0) delay(10) }
        activity.onBackPressed()
        runOnApp { while (list() != listOf("Group", "Friends")) delay(10) }

        activity.findViewById<View>(R.id.tab_profile)!!.performClick()
        runOnApp { }
        assertEquals(R.id.dashboardFragment, activity.navController().currentDestination!!.id)
        server.stop()
    }
}
