/*
 * Tests the EmbedAnalytics report methods by the events they hand to EventSender. It checks event
 * names and parameter maps, the 100-character cut on descriptions, the mediated-network fields on
 * ad impressions, and duration reports that need a stored start time. Debug mode suppresses
 * sending and is reset after each test, and events are cleared before each. Other tests check that
 * third-party id setters log ClassNotFoundException under the Embed tag, and that EventTracker,
 * EventReporter and EmbedSDK.reportCustomEvent also reach EventSender.
 */
package unnamed

import com.bralazo.crazy.up.AppTestRunner
import com.taurusx.ads.core.api.model.ILineItem
import com.taurusx.ads.core.api.model.Network
import com.taurusx.ads.core.api.model.SecondaryLineItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import we.studio.embed.EmbedSDK

@RunWith(AppTestRunner::class)
class EmbedAnalyticsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val analytics = EmbedAnalytics.getInstance()

    @Before
    fun clear() = EventSender.events.clear()

    @After
    fun reset() {
        EmbedConfig.debugMode = false
    }

    /**
     * Parameters of the newest event; may be null.
     */
    private fun lastParams() = EventSender.events.last().params

    @Test
    fun reportMethodsSendTheirEventsUnlessInDebugMode() {
        analytics.reportPurchaseRequest(context, "i", "1", "t")
        analytics.reportPurchaseSuccess(context, "i", "1", "t")
        analytics.reportPurchaseCancel(context, "i", "1", "t")
        analytics.reportPurchaseFailed(context, "i", "1", "t", "d")
        analytics.reportSubscriptionRequest(context, "i", "1", "t")
        analytics.reportSubscriptionSuccess(context, "i", "1", "t")
        analytics.reportSubscriptionCancel(context, "i", "1", "t")
        analytics.reportSubscriptionFailed(context, "i", "1", "t", "d")
        analytics.reportSignUpSuccess(context, "wx")
        analytics.reportSignUpFailure(context, "wx", "d")
        analytics.reportLogInSuccess(context, "wx")
        analytics.reportLogInFailure(context, "wx", "d")
        analytics.reportLogOutSuccess(context)
        analytics.reportLogOutFailure(context, "d")
        analytics.reportEngagement(context, "30")
        analytics.reportAdRequest(context, "1.5", "21", "p", "RewardedVideo", "s", "i")
        analytics.reportAdFill(context, "1.5", "21", "p", "RewardedVideo", "s", "i")
        analytics.reportAdShow(context, "1.5", "21", "p", "RewardedVideo", "s", "i")
        analytics.reportAdShowDetailed(context, "1.5", "21", "p", "RewardedVideo", "s", "i", "info", "adv", "pkg", "1", "video", "url")
        analytics.reportAdClick(context, "1.5", "21", "p", "RewardedVideo", "s", "i")
        analytics.reportAdClose(context, "1.5", "21", "p", "RewardedVideo", "s", "i")
        analytics.reportAdReward(context, "1.5", "21", "p", "RewardedVideo", "s", "i")
        analytics.reportUserAdReward(context, "i", "coin", "d", "5")
        analytics.reportOffsetAcquire(context, "7")
        analytics.reportJudge(context, "1", "ok")
        analytics.reportAppStart(context)
        analytics.reportFirstInstall(context)
        analytics.reportEvent(context, "custom", mapOf("k" to "v"))
        // An empty event name sends nothing, so the list below has 28 names and ends with custom.
        analytics.reportEvent(context, "", null)
        // Success and failure variants share one name, and reportAdShowDetailed also sends
        // w_ad_show.
        assertEquals(listOf("w_purchase_request", "w_purchase_success", "w_purchase_cancel", "w_purchase_failed",
            "w_sub_request", "w_sub_success", "w_sub_cancel", "w_sub_failed", "w_sign_up", "w_sign_up", "w_log_in",
            "w_log_in", "w_log_out", "w_log_out", "w_engagement", "w_ad_request", "w_ad_fill", "w_ad_show", "w_ad_show",
            "w_ad_click", "w_ad_close", "w_ad_reward", "w_user_ad_reward", "w_offset_acquire", "w_judge", "w_app_start",
            "w_first_install", "custom"), EventSender.events.map { it.name })
        // Index 3 is the purchase failure, index 9 the sign-up failure with result "0", and index
        // 15 the ad request.
        assertEquals(mapOf("item_id" to "i", "value" to "1", "target" to "t", "description" to "d"), EventSender.events[3].params)
        assertEquals(mapOf("type" to "wx", "result" to "0", "description" to "d"), EventSender.events[9].params)
        // The arguments "21" and RewardedVideo come out as sdk_name mobrain and type reward.
        assertEquals(mapOf("ecpm" to "1.5", "sdk_name" to "mobrain", "pid" to "p", "type" to "reward", "source" to "s", "item_id" to "i"),
            EventSender.events[15].params)
        assertEquals(mapOf("k" to "v"), lastParams())
        // The reports also leave first_install and is_root keys in EmbedPrefs.
        assertTrue(EmbedPrefs.contains("first_install"))
        assertTrue(EmbedPrefs.contains("is_root"))

        EventSender.events.clear()
        // With debugMode on, none of these calls sends an event.
        EmbedConfig.debugMode = true
        analytics.reportAppStart(context)
        analytics.reportEvent(context, "custom", null)
        analytics.reportAdImpression(context, null, null, "1", "21", "p", "t", "s", "i")
        assertTrue(EventSender.events.isEmpty())
    }

    @Test
    fun descriptionsOver100CharactersAreCutTo100() {
        // 150 characters are cut to 100, and exactly 100 stay at 100.
        analytics.reportLogOutFailure(context, "x".repeat(150))
        assertEquals(100, lastParams()!!["description"]!!.length)
        analytics.reportLogOutFailure(context, "y".repeat(100))
        assertEquals(100, lastParams()!!["description"]!!.length)
    }

    /**
     * A minimal ILineItem that supplies only a network and server extras.
     */
    private fun item(network: Network?, extras: Map<String, String>?) = object : ILineItem {
        override fun getNetwork() = network
        override fun getServerExtras() = extras
    }

    @Test
    fun adImpressionAddsTheMediatedNetwork() {
        val mobrain = item(Network.MOBRAIN, mapOf("adn_id" to "15", "rit_id" to "r1", "pre_ecpm" to "2.5"))
        // A secondary line item takes precedence: its network, unit id and ecpm fill m_sdk_name,
        // m_pid and m_ecpm.
        analytics.reportAdImpression(context, mobrain, SecondaryLineItem(Network.GDT, "u1", 3.0), "1", "21", "p", "Native", "s", "i")
        assertEquals(mapOf("m_sdk_name" to "gdt", "m_pid" to "u1", "m_ecpm" to "3.0"), lastParams()!!.filterKeys { it.startsWith("m_") })

        // Without one, the Mobrain item's extras supply them: adn_id 15 gives toutiao, rit_id
        // gives m_pid and pre_ecpm gives m_ecpm.
        analytics.reportAdImpression(context, mobrain, null, "1", "21", "p", "Native", "s", "i")
        assertEquals(mapOf("m_sdk_name" to "toutiao", "m_pid" to "r1", "m_ecpm" to "2.5"), lastParams()!!.filterKeys { it.startsWith("m_") })

        // An AdMob item adds no m_ fields.
        analytics.reportAdImpression(context, item(Network.ADMOB, null), null, "1", "1", "p", "Native", "s", "i")
        assertFalse(lastParams()!!.keys.any { it.startsWith("m_") })

        // With no line item, only the base w_ad_imp parameters remain, with "1" giving sdk_name
        // admob and Native giving type native.
        analytics.reportAdImpression(context, null, null, "1", "1", "p", "Native", "s", "i")
        assertEquals("w_ad_imp", EventSender.events.last().name)
        assertEquals(mapOf("source" to "s", "sdk_name" to "admob", "pid" to "p", "type" to "native", "ecpm" to "1", "item_id" to "i"), lastParams())
    }

    @Test
    fun durationReportsNeedAStartTimeAndStayUnderTheLimit() {
        // With no start time stored, a duration report sends nothing.
        EmbedAnalytics.reportAdShowDuration(context, 10)
        assertTrue(EventSender.events.isEmpty())

        EmbedPrefs.put("last_start_time_br", 1L)
        EmbedPrefs.put("ad_br_pid", "p1")
        // A stored start time and pid give c_ad_show_duration with the value and pid, and the
        // start-time key is removed.
        EmbedAnalytics.reportAdShowDuration(context, 500)
        assertEquals("c_ad_show_duration", EventSender.events.last().name)
        assertEquals(mapOf("value" to "500", "pid" to "p1"), lastParams())
        assertFalse(EmbedPrefs.contains("last_start_time_br"))

        EmbedPrefs.put("last_start_time_ec", 1L)
        // A value equal to the early-click limit is not reported, yet its start time is still
        // removed; the single event counted is the show duration above.
        EmbedAnalytics.reportAdEarlyClickDuration(context, EmbedConfig.getEarlyClickDurationLimit())
        assertEquals(1, EventSender.events.size)
        assertFalse(EmbedPrefs.contains("last_start_time_ec"))
    }

    @Test
    fun thirdPartySettersLogWhenTheLibraryIsAbsent() {
        analytics.setAppsFlyerCustomerUserId("u1")
        analytics.setFireBaseUserId(context, "u1")
        analytics.setFireBaseProperty(context, "k", "v")
        analytics.updateFireBaseUserAppId(context)
        analytics.setGoEventCustomerUserId("u1")
        // Each of the five setters logs one ClassNotFoundException.
        val errors = ShadowLog.getLogsForTag("Embed").map { it.msg }.filter { it.contains("ClassNotFoundException") }
        assertEquals(5, errors.size)

        // With firebaseEnabled false, the property setter logs nothing new; the flag is restored
        // before the count.
        EmbedConfig.firebaseEnabled = false
        analytics.setFireBaseProperty(context, "k", "v")
        EmbedConfig.firebaseEnabled = true
        assertEquals(5, ShadowLog.getLogsForTag("Embed").count { it.msg.contains("ClassNotFoundException") })
        assertTrue(EventSender.events.isEmpty())
    }

    @Test
    fun appEventsReachTheSender() {
        EventTracker.track("profile_page_show", "from", "1", "type", "2")
        assertEquals("profile_page_show", EventSender.events.last().name)
        assertEquals(mapOf("from" to "1", "type" to "2"), lastParams())
        EventReporter.logEventWithParams("msg_chat_enter_click", "from", "3")
        assertEquals(mapOf("from" to "3"), lastParams())
        EmbedSDK.reportCustomEvent(context, "w_red_packet_open", EventParams.create())
        assertEquals("w_red_packet_open", EventSender.events.last().name)
        // User properties are logged under the Embed tag in the form "key= ..., value= ...".
        EventTracker.setUserProperties(mapOf("is_invited" to true))
        assertTrue(ShadowLog.getLogsForTag("Embed").any { it.msg.contains("key= is_invited, value= true") })
    }
}
