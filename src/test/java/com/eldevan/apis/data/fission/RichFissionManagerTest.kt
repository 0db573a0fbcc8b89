/*
 * Covers RichFissionManager calls beyond init: missions and the asset totals they change, per-user
 * key/value data, one-time BI events, sect contributions, apprentices and WeChat binding. It also
 * covers piggy banks, QR codes, install parameters, share links and withdrawals. Each test starts
 * from a successful initRichOx for dev-1 and u1 with EventSender.events cleared. Tests that need a
 * stored user call login, which starts the AppServer and points RemoteRepository at it. Mission
 * calls are checked against NormalStrategy.runs, which records each call in order.
 */
package com.eldevan.apis.data.fission

import android.graphics.Bitmap
import com.bralazo.crazy.up.AppTestRunner
import com.bralazo.crazy.up.giveRewardsData
import com.bralazo.crazy.up.runOnApp
import com.eldevan.apis.data.enity.User
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.richox.base.RichOXUser
import com.richox.base.bean.user.SpecificUserInfo
import com.richox.sect.RichOXSect
import com.richox.sect.bean.ApprenticeList
import com.richox.share.RichOXShare
import com.richox.strategy.normal.bean.PiggyBank
import kotlinx.coroutines.delay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.AppServer
import unnamed.ChatRepository
import unnamed.EventSender
import unnamed.LocalStore
import unnamed.NormalStrategy
import unnamed.RemoteRepository
import unnamed.UserCache

@RunWith(AppTestRunner::class)
class RichFissionManagerTest {
    /**
     * One server per test instance; only login starts it, and stop runs after every test.
     */
    private val server = AppServer()

    @Before
    fun init() {
        // Rewards data is loaded only while NormalStrategy has no missions, so repeated setup does
        // not add it twice.
        if (NormalStrategy.missions.isEmpty()) giveRewardsData()
        EventSender.events.clear()
        assertTrue(runOnApp { RichFissionManager.initRichOx("dev-1", "u1") })
    }

    @After
    fun stop() = server.stop()

    /**
     * Counts recorded events with the given name.
     */
    private fun events(name: String) = EventSender.events.count { it.name == name }

    @Test
    fun missionsAddTheirPrizeAndRefreshTheAssets() {
        val start = RichFissionManager.getAssetAmount("红包券")
        // OpenHongBao adds 1000, and submitNewUserRed then adds 2000 more, giving start + 3000.
        val plain = runOnApp { RichFissionManager.doMission("OpenHongBao") }.result()!!
        assertEquals(1000.0, plain.mPrizeDelta, 0.0)
        assertEquals(start + 1000.0, plain.mPrizeTotal, 0.0)
        val red = runOnApp { RichFissionManager.submitNewUserRed("") }.result()!!
        assertEquals(start + 3000.0, red.mPrizeTotal, 0.0)
        runOnApp { RichFissionManager.submitNewUserOne("tid-1") }
        runOnApp { RichFissionManager.submitOpenHongBao2("tid-2") }
        runOnApp { RichFissionManager.doMission("OpenHongBao", null, true) }
        // submitNewUserRed runs as the rule mission NewerHongBao, and the two submit calls pass
        // their task ids as extras.
        assertEquals(listOf("doMission OpenHongBao", "doRuleMission NewerHongBao", "doMissionWithExtra OpenHongBao tid-1",
            "doMissionWithExtra OpenHongBao2 tid-2", "doMission OpenHongBao"), NormalStrategy.runs.takeLast(5))
        val failed = runOnApp { RichFissionManager.doMission("NoSuchMission") }
        // An unknown mission fails with code 5404.
        assertEquals(5404, failed.code())
        assertFalse(failed.isSuccess)

        // Polls until the total reaches start + 5500, since the refresh lands later; the three
        // missions after the red add 2500 between them.
        runOnApp { while (RichFissionManager.getAssetAmount("红包券") != start + 5500.0) delay(10) }
        assertEquals(start + 5500.0, RichFissionManager.getAssetStock("红包券")!!.assetAmount, 0.0)
        var observed: Double? = null
        // observeForever delivers the current value at once, so observed is set before the
        // assertion.
        RichFissionManager.getNormalAssets("红包券").observeForever { observed = it?.assetAmount }
        assertEquals(start + 5500.0, observed!!, 0.0)
        assertTrue(RichFissionManager.hasNoWithdrawRecords())
        assertEquals(1, events("withdraw_0.3_user"))
    }

    @Test
    fun userDataIsStoredAndAnEventIsReportedOncePerUser() {
        assertNull(runOnApp { RichFissionManager.getUserKvData("k") })
        assertTrue(runOnApp { RichFissionManager.storeUserKv("k", "v") })
        assertEquals("v", runOnApp { RichFissionManager.getUserKvData("k") })
        runOnApp { RichFissionManager.reportBIAFEvent("first_open") }
        runOnApp { RichFissionManager.reportBIAFEvent("first_open") }
        // Reporting first_open twice sends s_first_open and first_open once each, so the second
        // report adds nothing.
        assertEquals(1, events("s_first_open"))
        assertEquals(1, events("first_open"))
    }

    @Test
    fun sectContributionsApprenticesAndAccount() {
        // A contribution of 250 turns into 2.5 cash, a ratio of 100 to 1 here, and the cached
        // contribution drops to 0.
        RichOXSect.contributions["u1"] = 250.0
        assertEquals(250.0, runOnApp { RichFissionManager.getContribution("u1") }!!.totalContribution, 0.0)
        assertEquals(250.0, UserCache.instance.contribution, 0.0)
        assertTrue(runOnApp { RichFissionManager.transformContribution("u1") })
        assertEquals(2.5, UserCache.instance.cash, 1e-9)
        assertEquals(0.0, UserCache.instance.contribution, 0.0)

        RichOXSect.apprentices.add(ApprenticeList.Apprentice("a1", "u1", true, 1.0, 5.0, 2, mapOf("d1" to 1.0)))
        RichOXSect.apprentices.add(ApprenticeList.Apprentice("a2", "u1", false, 0.0, 0.0, 1, emptyMap()))
        RichOXUser.profiles["a1"] = SpecificUserInfo("a1", "Ann", "http://avatar")
        // Both apprentices are listed, but getSpecificUsers returns only a1, the one with a stored
        // profile.
        assertEquals(2, runOnApp { RichFissionManager.getApprenticeList(0, 10, 0) }!!.apprenticeList.size)
        assertEquals(listOf("Ann"), runOnApp { RichFissionManager.getSpecificUsers(listOf("a1", "a2")) }!!.map { it.name })
        // The fission page keeps total 2 while listing only a1, whose name is filled in from its
        // profile.
        val page = runOnApp { RichFissionManager.getFissionUsersList(0, 10, 0) }!!
        assertEquals(2, page.total)
        assertEquals(listOf("a1"), page.list.map { it!!.apprenticeUid })
        assertEquals("Ann", page.list[0]!!.name)

        assertFalse(RichFissionManager.isWechatBound())
        // An empty auth code fails with 4002 and a null one with -1; only a real code binds
        // WeChat.
        assertEquals(4002, runOnApp { RichFissionManager.bindWechat("", "wx-app") }.code())
        assertEquals(-1, runOnApp { RichFissionManager.bindWechat(null, "wx-app") }.code())
        assertTrue(runOnApp { RichFissionManager.bindWechat("auth-code", "wx-app") }.isSuccess)
        assertTrue(RichFissionManager.isWechatBound())
        assertTrue(runOnApp { RichFissionManager.initUserInfo() }.isSuccess)

        NormalStrategy.piggyBanks.add(PiggyBank(7, "红包券", 100.0))
        // Piggy bank 7 is added before the callback is registered, and it is published once the
        // app work has run.
        RichFissionManager.registerStrategyCallback()
        runOnApp { }
        assertEquals(7, RichFissionManager.getPiggyBankLiveData().value!!.id)
        val before = RichFissionManager.getAssetAmount("红包券")
        assertTrue(runOnApp { RichFissionManager.piggyBankWithdraw(7) }.isSuccess)
        // A second withdrawal from the same piggy bank fails, so the asset grows by its 100 only
        // once.
        assertFalse(runOnApp { RichFissionManager.piggyBankWithdraw(7) }.isSuccess)
        runOnApp { RichFissionManager.queryAssetsInfo() }
        assertEquals(before + 100.0, RichFissionManager.getAssetAmount("红包券"), 0.0)

        assertEquals(1, runOnApp { RichFissionManager.getStrategyConfig() }!!.withdrawTasks.size)
        assertEquals(347, runOnApp { RichFissionManager.loadStrategy() }!!.strategyId)
        assertTrue(runOnApp { RichFissionManager.initStrategyConfig() }.isSuccess())
        assertTrue(runOnApp { RichFissionManager.verifyRealNameSuspend("k", "u1", "n") } is unnamed.RealNameResult)
    }

    @Test
    fun qrCodeOfAShareLinkReadsBack() {
        // Decoding the 200x200 bitmap with ZXing's QRCodeReader must give back the same URL.
        val bitmap: Bitmap = RichFissionManager.getQrCodeBitmap("https://share.localhost/s?u=1", 200, 200)
        val pixels = IntArray(200 * 200)
        bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 200)
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(200, 200, pixels)))).text
        assertEquals("https://share.localhost/s?u=1", text)
    }

    /**
     * Skipped without ObjectBox; clears the store, starts the server and logs in by WeChat, so the
     * share and withdraw calls use that stored user.
     */
    private fun login(): User {
        assumeTrue(AppTestRunner.hasObjectBox)
        LocalStore.store.removeAllObjects()
        server.start()
        RemoteRepository.baseUrl = server.url
        runOnApp { ChatRepository.loginWithWechat("code-u1", "s") }
        return LocalStore.getUser()!!
    }

    @Test
    fun installParamsAndShareLinkBelongToTheStoredUser() {
        val user = login()
        RichOXShare.installParams["masterUid"] = "m9"
        RichOXShare.installParams["channel"] = "c1"
        // masterUid and channel come from RichOXShare.installParams; the channel is kept under
        // install_channel, and the master uid reaches the server as this user's invite, which the
        // poll waits for.
        RichFissionManager.initInstallParams()
        runOnApp { }
        assertEquals("m9", RichFissionManager.getInstallMasterUid())
        assertEquals("c1", LocalStore.instance.getString("install_channel", ""))
        runOnApp { while (server.invites[user.uid] != "m9") delay(10) }

        val url = runOnApp { RichFissionManager.getShareUrl(hashMapOf("from" to "profile")) }!!
        assertTrue(url, url.startsWith("https://share.localhost/share?") && "masterUid=${user.uid}" in url)
        // A second call with different extras must return exactly the first URL.
        assertEquals(url, runOnApp { RichFissionManager.getShareUrl(hashMapOf("from" to "chat")) })
    }

    @Test
    fun withdrawLeavesARecordReportsOnceAndAsksForTheWithdrawNotice() {
        val user = login()
        // Re-inits with the stored user's device id and uid, so the withdrawals belong to that
        // user.
        runOnApp { RichFissionManager.initRichOx(user.f_device_id, user.uid) }
        repeat(2) { runOnApp { RichFissionManager.submitNewUserRed("") } }
        val task = runOnApp { RichFissionManager.getStrategyConfig() }!!.withdrawTasks[0]
        runOnApp { RichFissionManager.queryAssetsInfo() }
        var withdrawals = 0
        // Withdraws while at least 3000 of 红包券 remain, refreshing the assets after each one; the
        // next request then fails with 5301.
        while (RichFissionManager.getAssetAmount("红包券") >= 3000) {
            assertTrue(runOnApp { RichFissionManager.requestWXWithDraw(task) }.isSuccess())
            runOnApp { RichFissionManager.queryAssetsInfo() }
            withdrawals++
        }
        assertEquals(5301, runOnApp { RichFissionManager.requestWXWithDraw(task) }.code())
        runOnApp { while (server.hongbaoRequests.size < 2) delay(10) }
        // The first hongbao request the server receives carries the user id, 4, 0 and the 0.3
        // amount.
        assertEquals("${user.uid} 4 0 0.3", server.hongbaoRequests[0])
        assertFalse(RichFissionManager.hasNoWithdrawRecords())
        // One withdraw record per successful request, and the first-withdraw event is sent only
        // once.
        assertEquals(withdrawals, RichFissionManager.getAssetsLiveData().value!!.withdrawRecords.size)
        assertEquals(1, events("s_first_withdraw_success"))
    }
}
