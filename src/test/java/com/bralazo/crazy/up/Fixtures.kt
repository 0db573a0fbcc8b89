/*
 * Shared helpers for the Robolectric tests. startApp clears LocalStore, loads the mission table,
 * points RemoteRepository at an AppServer and fixes the device id, then launches MainActivity and
 * polls until the user and the "活力值" asset have arrived. The other helpers read the launched app:
 * the nav controller and current fragment under R.id.nav_host, the visible texts of a view tree,
 * and the rows of a ChatFragment, which need a layout pass before their view holders exist.
 * hongbaoPayload builds the JSON body that tests pass to AppServer.addMessage for red-packet
 * messages.
 */
package com.bralazo.crazy.up

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bralazo.crazy.up.ui.fragments.message.ChatFragment
import com.eldevan.apis.data.fission.RichFissionManager
import com.google.gson.JsonObject
import com.richox.strategy.normal.bean.NormalStrategyWithdrawTask
import com.uyyu.ywwa.xzss2.R
import kotlinx.coroutines.delay
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import unnamed.AppServer
import unnamed.LocalStore
import unnamed.NormalStrategy
import unnamed.RemoteRepository

/** The rewards stand-in's data: the app's missions with their prizes, and a withdraw task. */
fun giveRewardsData() {
    // The "活力值" mission of 10 is what startApp waits for, and the profile then shows "10". With
    // these values the tests see the 1000 "红包券" of OpenHongBao shown as ￥0.10, and a first claim
    // through NewerHongBao give a total and delta of 2000.
    NormalStrategy.missions["ActChuShiZhi"] = NormalStrategy.Mission("活力值", 10.0, once = true)
    NormalStrategy.missions["NewerHongBao"] = NormalStrategy.Mission("红包券", 2000.0)
    NormalStrategy.missions["OpenHongBao"] = NormalStrategy.Mission("红包券", 1000.0)
    NormalStrategy.missions["OpenHongBao2"] = NormalStrategy.Mission("红包券", 500.0)
    NormalStrategy.withdrawTasks.add(NormalStrategyWithdrawTask("w1", "红包券", 3000.0, 0.3))
}

/** Starts the app as its users do, against [server], and waits until the profile has its user and assets. */
fun startApp(server: AppServer): ActivityController<MainActivity> {
    // The store is cleared and the URL and ANDROID_ID are set before setup(), so the launched
    // activity starts from an empty store and already sees them.
    LocalStore.store.removeAllObjects()
    giveRewardsData()
    RemoteRepository.baseUrl = server.url
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    runOnApp {
        // Polls every 10 ms with no time limit, so a start that never yields a user or a non-zero
        // "活力值" keeps the test waiting.
        while (RichFissionManager.getUserLiveData().value == null || RichFissionManager.getAssetAmount("活力值") == 0.0) delay(10)
    }
    return controller
}

fun MainActivity.navController(): NavController =
    (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

/** The texts that the screen shows, one a line. */
fun View.shownTexts(): List<String> = when {
    // isShown also needs every ancestor to be visible, so a hidden parent drops its whole subtree.
    // Traversal is depth-first in child order.
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotBlank() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}

/** Opens the chat screen as the app does, by its destination and arguments. */
fun MainActivity.openChat(conversationId: String, name: String, category: Int): ChatFragment {
    // These keys are the ones ChatFragmentArgs.fromBundle reads. The cast below throws if the
    // destination shown afterwards is not a ChatFragment.
    navController().navigate(R.id.chatFragment, Bundle().apply {
        putString("conversationId", conversationId)
        putString("name", name)
        putInt("category", category)
    })
    runOnApp { }
    return currentScreen() as ChatFragment
}

fun MainActivity.currentScreen(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

fun ChatFragment.awaitRows(count: Int) = runOnApp { while (adapter.itemCount < count) delay(10) }

/** The texts of each row of the chat, position 0 first. */
fun ChatFragment.rows(): List<List<String>> {
    // An exact 480×8000 px measure and layout bind a view holder for each position that fits.
    // findViewHolderForAdapterPosition returns null for unbound positions, so a list taller than
    // 8000 px makes the !! throw.
    binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    binding.recyclerView.layout(0, 0, 480, 8000)
    return (0 until adapter.itemCount).map { binding.recyclerView.findViewHolderForAdapterPosition(it)!!.itemView.shownTexts() }
}

/**
 * Tests pass validdate in epoch seconds, for example 60 s in the past for an expired packet.
 */
fun hongbaoPayload(title: String, validdate: Long = -1, guide: Boolean = false, hand: Boolean = false) = JsonObject().apply {
    addProperty("nickname", "群主"); addProperty("headimgurl", ""); addProperty("title", title); addProperty("type", 2)
    addProperty("validdate", validdate); addProperty("received", false); addProperty("guide", guide); addProperty("hand", hand)
}
