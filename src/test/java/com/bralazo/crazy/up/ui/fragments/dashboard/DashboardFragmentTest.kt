/*
 * Checks the profile screen after a normal start with ads on: the user's name, id, "活力值" and
 * balance texts, the ad container, WeChat binding, the voice toggle, sharing the id, the entries
 * to the settings, personal and vitality screens, and customer service. WeChat's answer is
 * replayed through the SDK's MMessageActV2 to WXEntryActivity, which the test then creates from
 * the recorded intent.
 */
package com.bralazo.crazy.up.ui.fragments.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bralazo.crazy.up.AppTestRunner
import com.bralazo.crazy.up.MainActivity
import com.bralazo.crazy.up.module_base.utils.AdUtils
import com.bralazo.crazy.up.navController
import com.bralazo.crazy.up.runOnApp
import com.bralazo.crazy.up.startApp
import com.eldevan.apis.data.fission.RichFissionManager
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.uyyu.ywwa.xzss2.R
import com.uyyu.ywwa.xzss2.wxapi.WXEntryActivity
import kotlinx.coroutines.delay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppCleaner
import unnamed.AppServer
import unnamed.CustomerService
import unnamed.LocalStore
import unnamed.VoiceSettings

@RunWith(AppTestRunner::class)
class DashboardFragmentTest {
    /**
     * A new instance per test means each test has its own started server.
     */
    private val server = AppServer().start()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        assumeTrue(AppTestRunner.hasObjectBox)
        // Ads are enabled before startApp, so the dashboard is built with them on, and one view
        // ends up in ad_container.
        AdUtils.enabled = true
        activity = startApp(server).get()
    }

    @After
    fun stop() {
        AdUtils.enabled = false
        server.stop()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    private fun click(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        runOnApp { }
    }

    /** Plays WeChat's part: answers the auth request the way WeChat does, to WXEntryActivity. */
    private fun wechatAnswers(resp: SendAuth.Resp) {
        // The response is packed with the SDK's token key and sent to this app's WXEntryActivity.
        // Robolectric records the started intent instead of launching it, so the test takes it
        // from nextStartedActivity and creates the activity itself.
        MMessageActV2.send(activity, MMessageActV2.Args().apply {
            targetPkgName = activity.packageName
            targetClassName = WXEntryActivity::class.java.name
            content = "weixin://sendresp"
            bundle = Bundle().also {
                resp.toBundle(it)
                it.putString("wx_token_key", "com.tencent.mm.openapi.token")
            }
        })
        val intent = shadowOf(activity.application).nextStartedActivity
        Robolectric.buildActivity(WXEntryActivity::class.java, intent).create()
        // Waits while the latest dialog is showing. With no dialog at all the loop ends at once.
        runOnApp { while (ShadowDialog.getLatestDialog()?.isShowing == true) delay(10) }
    }

    @Test
    fun profileShowsTheUserAndFollowsTheBalance() {
        assertEquals("用户1", text(R.id.tv_name))
        assertEquals("ID:u1", text(R.id.tv_id))
        assertEquals("10", text(R.id.tv_vitality))
        runOnApp { RichFissionManager.doMission("OpenHongBao") }
        // OpenHongBao adds 1000 "红包券", which the profile shows as ￥0.10.
        runOnApp { while (RichFissionManager.getAssetAmount("红包券") == 0.0) delay(10) }
        assertEquals("￥0.10", text(R.id.tv_money))
        assertEquals(1, activity.findViewById<android.view.ViewGroup>(R.id.ad_container)!!.childCount)
    }

    @Test
    fun bindWechatWithTheCodeWechatReturns() {
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_wechat)!!.visibility)
        click(R.id.iv_wechat)
        // A cancelled auth and an empty code both fail with their own toasts. Only a non-empty
        // code binds and hides the WeChat icon.
        wechatAnswers(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertEquals("绑定失败", ShadowToast.getTextOfLatestToast())
        wechatAnswers(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "" })
        assertEquals("绑定失败,invalid wechat token", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog() != null)

        wechatAnswers(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "auth-code" })
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast())
        assertTrue(RichFissionManager.isWechatBound())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_wechat)!!.visibility)
    }

    @Test
    fun voiceToggleAndEntries() {
        assertEquals(activity.getString(R.string.voice_open), text(R.id.tv_voice))
        click(R.id.ll_voice)
        // Each tap flips both the label and VoiceSettings, so two taps return to on.
        assertEquals(activity.getString(R.string.voice_close), text(R.id.tv_voice))
        assertEquals(false, VoiceSettings.isOn())
        click(R.id.ll_voice)
        assertEquals(true, VoiceSettings.isOn())

        click(R.id.tv_id)
        val chooser = shadowOf(activity.application).nextStartedActivity
        // Tapping the id starts a chooser whose wrapped EXTRA_INTENT carries the uid "u1" as
        // EXTRA_TEXT.
        assertEquals("u1", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        val nav = activity.navController()
        click(R.id.ll_setting)
        assertEquals(R.id.settingFragment, nav.currentDestination!!.id)
        // Popping back to the dashboard lets the next click find its view in the activity.
        nav.popBackStack()
        runOnApp { }
        click(R.id.ll_personal)
        assertEquals(R.id.personalCenterFragment, nav.currentDestination!!.id)
        assertEquals("个人中心", nav.currentBackStackEntry!!.arguments!!.getString("title"))
        nav.popBackStack()
        runOnApp { }
        click(R.id.ll_vitality)
        assertEquals(R.id.vitalityFragment, nav.currentDestination!!.id)
    }

    @Test
    fun customerServiceOpensForTheAccount() {
        val account = LocalStore.getUser()!!
        // The account is kept aside first. Until saveUser puts it back, the service entry opens
        // nothing.
        AppCleaner.clear()
        click(R.id.ll_service)
        assertNull(CustomerService.instance().opened)
        LocalStore.saveUser(account)
        click(R.id.ll_service)
        // Once the account is saved, the entry opens customer service with the uid and the name.
        assertEquals("u1" to "用户1", CustomerService.instance().opened)
    }
}
