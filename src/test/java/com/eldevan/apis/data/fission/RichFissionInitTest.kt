/*
 * Walks RichFissionManager.initRichOx through its failing and succeeding paths in one sequence,
 * because the manager's state carries across the steps. A null user id returns false, sends
 * richOX_strategy_error with code 4010 and publishes no assets. A real id sets the RichOX user,
 * the strategy config and the user LiveData. A repeated init after init_huo_li is stored does not
 * run ActChuShiZhi again, and a user without info returns true but leaves the published user
 * unchanged.
 */
package com.eldevan.apis.data.fission

import com.bralazo.crazy.up.AppTestRunner
import com.bralazo.crazy.up.giveRewardsData
import com.bralazo.crazy.up.runOnApp
import com.richox.base.RichOX
import com.richox.base.RichOXUser
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.EventSender
import unnamed.NormalStrategy
import unnamed.PreferenceStore

@RunWith(AppTestRunner::class)
class RichFissionInitTest {
    @Test
    fun initRunsItsStepsInOrderAndStopsAtTheFirstFailure() {
        giveRewardsData()
        // Before any init, doMission reports code -1.
        assertEquals(-1, runOnApp { RichFissionManager.doMission("OpenHongBao") }.code())

        assertFalse(runOnApp { RichFissionManager.initRichOx("dev-1", null) })
        assertEquals("richOX_strategy_error", EventSender.events.last().name)
        assertEquals(mapOf("code" to "4010"), EventSender.events.last().params)
        assertTrue(RichFissionManager.getAssetsLiveData().value == null)

        assertTrue(runOnApp { RichFissionManager.initRichOx("dev-1", "u1") })
        assertEquals("u1", RichOX.userId)
        assertEquals(347, RichFissionManager.getStrategyConfigLiveData().value!!.strategyId)
        assertEquals("u1", RichFissionManager.getUserLiveData().value!!.userId)
        // Polls until the init_huo_li flag is stored, so the second init below sees it.
        runOnApp { while (!PreferenceStore.instance.getBoolean("init_huo_li", false)) delay(10) }
        runOnApp { RichFissionManager.initRichOx("dev-1", "u1") }
        runOnApp { RichFissionManager.queryAssetsInfo() }
        // 10.0 of 活力值 together with a single ActChuShiZhi run shows the mission ran once across
        // both inits.
        assertEquals(10.0, RichFissionManager.getAssetAmount("活力值"), 0.0)
        assertEquals(1, NormalStrategy.runs.count { it == "doMission ActChuShiZhi" })

        RichOXUser.withoutInfo.add("u2")
        // Called from GlobalScope.async and awaited, so initRichOx runs in a separate coroutine
        // rather than directly in the runOnApp block.
        assertTrue(runOnApp { GlobalScope.async { RichFissionManager.initRichOx("dev-1", "u2") }.await() })
        assertEquals("u1", RichFissionManager.getUserLiveData().value!!.userId)
    }
}
