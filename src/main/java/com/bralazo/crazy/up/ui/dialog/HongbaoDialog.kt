/*
 * Shows a non-cancelable red packet dialog for one chat message, built from arguments that
 * newInstance packs and onCreate reads back under the same keys. When the view is created it may
 * show an entry ad; the open button then weighs expiry and ad state to either play a reward ad
 * first or claim at once. Every claim path ends in claimReward, which submits to
 * RichFissionManager, reports the outcome, opens the prize screen when a result arrives, marks the
 * message opened in ChatFragment and closes the dialog. A Handler message with code messageWhat
 * serves as a one-second timeout that claims anyway if the pre-reward ad neither shows nor fails.
 * The first_task preference is shared state: the click handler may clear it, and claimReward reads
 * it to pick the submit call and the prize mode.
 */
package com.bralazo.crazy.up.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bytedance.applog.tracker.Tracker
import com.eldevan.apis.data.fission.RichFissionManager
import com.bralazo.crazy.up.MyApplication
import com.bralazo.crazy.up.NavMainDirections
import com.bralazo.crazy.up.base.BaseDialog
import com.bralazo.crazy.up.databinding.DialogHongbaoBinding
import com.bralazo.crazy.up.module_base.utils.AdUtils
import com.bralazo.crazy.up.ui.fragments.message.ChatFragment
import com.uyyu.ywwa.xzss2.R
import unnamed.AdConfig
import unnamed.AppContext
import unnamed.AvatarLoader
import unnamed.ClickHelper
import unnamed.DeviceUtil
import unnamed.EventParams
import unnamed.EventTracker
import unnamed.Logger
import unnamed.RewardRepository
import unnamed.ToastUtil
import we.studio.embed.EmbedSDK

/**
 * Back key and outside taps are blocked, so the dialog closes only through ivDismiss, an
 * unrewarded reward ad, or the end of claimReward.
 */
class HongbaoDialog : BaseDialog() {

    private var messageId = 0L
    private var name = ""
    private var avatarUrl = ""
    private var title = ""
    private var validUntil = 0L
    private var hand = false
    /**
     * With guide also true, this turns on guided mode: no dismiss button, no preload, and a direct
     * claim when the reward ad is not loaded.
     */
    private var guide = false
    private var category = 0
    private var type = 0
    private var createTime = 0L
    private var prizeAmount = 0.0
    /**
     * Set on every open click and read later by claimReward to choose between submitNewUserOne and
     * submitOpenHongBao2 once first_task is false.
     */
    private var openedFake = false
    /**
     * Sending and removing the timeout must use this same code, or a pending timeout would survive
     * the ad callbacks and claim a second time.
     */
    private var messageWhat = 0

    /**
     * Slot for the entry ad and the reward flow; the AdConfig.hongbaoAdId slot is only preloaded
     * and shown from the dismiss button.
     */
    private var adId = AdConfig.defaultAdId()

    /**
     * Created without an explicit looper, so it posts to the looper of the thread that builds the
     * dialog.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == messageWhat) {
                // launchWhenStarted holds the claim back until the fragment is at least started,
                // rather than running it while the dialog is stopped.
                lifecycleScope.launchWhenStarted { onRewardTimeout() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        initFlags()
        // A key missing from the arguments reads as 0 or false, and a missing string becomes empty
        // through orEmpty.
        messageId = requireArguments().getLong("extra_message_id")
        name = requireArguments().getString("extra_name").orEmpty()
        avatarUrl = requireArguments().getString("extra_avatar").orEmpty()
        title = requireArguments().getString("extra_title").orEmpty()
        validUntil = requireArguments().getLong("extra_valid")
        hand = requireArguments().getBoolean("extra_hand")
        guide = requireArguments().getBoolean("extra_guide")
        category = requireArguments().getInt("extra_category")
        type = requireArguments().getInt("extra_type")
        createTime = requireArguments().getLong("create_time")

        if (guide && hand) {
            adId = AdConfig.defaultAdId()
        }
    }

    private var binding: DialogHongbaoBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogHongbaoBinding.inflate(inflater, container, false)
        // Later code uses binding!! throughout, so it assumes it runs only after this point.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (guide && hand) {
            binding!!.ivDismiss.visibility = View.GONE
        } else {
            //点击关闭弹窗
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    binding!!.ivDismiss.visibility = View.VISIBLE

                }
            }, 3000)
            //预加载广告
            AdUtils.preloadAd(requireActivity(), AdConfig.hongbaoAdId(), false)
        }
        // Both flags are set so that neither a tap outside nor a system cancel closes the dialog.
        requireNotNull(dialog).setCanceledOnTouchOutside(false)
        requireNotNull(dialog).setCancelable(false)
        // Swallow the back key so the dialog cannot be closed with it
        requireNotNull(dialog).setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        //弹出红包的时候，展示广告
        if (isNotExpired()) {
            AdUtils.showAd(requireActivity(), AdUtils.AdListener(), adId)
        }
        AvatarLoader.load(binding!!.avatar, avatarUrl)
        binding!!.name.text = "${name}的红包"
        if (DeviceUtil.isLimitedMode() || DeviceUtil.isLimitedChannel()) {
            // Title is reassigned, so the replaced text also reaches the prize screen; for example
            // "Win 100" becomes "Win 88".
            if (!TextUtils.isEmpty(title) && title.contains("100")) {
                title = title.replace("100", "88")
            }
            binding!!.title.text = title
        } else {
            binding!!.title.text = title
        }
        ClickHelper.bind(binding!!.open) { clicked: View? ->
            if (MyApplication.get().sharedPreferences().getBoolean("first_task", true)) {
                prizeAmount = RichFissionManager.getAssetAmount("红包券")
                if (prizeAmount == 0.0 && RichFissionManager.hasNoWithdrawRecords()) {
                    MyApplication.get().sharedPreferences().edit().putBoolean("first_task", true).apply()
                } else {
                    MyApplication.get().sharedPreferences().edit().putBoolean("first_task", false).apply()
                }
            }
            // Category code reported as the "from" source
            var from = ""
            // Any category not listed leaves from empty.
            when (category) {
                10 -> {
                    from = "1"
                }
                40 -> {
                    from = "2"
                }
                30 -> {
                    from = "3"
                }
                60 -> {
                    from = "4"
                }
                70 -> {
                    from = "5"
                }
                80 -> {
                    from = "6"
                }
            }
            // A null clicked view means the open was triggered programmatically
            val event = if (clicked == null) {
                openedFake = true
                Logger.i("s_red_packet_open_fake")
                EmbedSDK.reportCustomEvent(
                    AppContext.context(),
                    "w_red_packet_open_fake",
                    EventParams.create()
                )
                "msg_group_red_packet_open_fake"
            } else {
                openedFake = false
                Logger.i("s_red_packet_open")
                EmbedSDK.reportCustomEvent(
                    AppContext.context(),
                    "w_red_packet_open",
                    EventParams.create()
                )
                "msg_group_red_packet_open"
            }
            EventTracker.track(event, "from", from, "type", type.toString())
            // If the ad is loaded, the reward ad plays; guided mode claims without one; otherwise
            // the entry ad is retried under a one-second timeout. With ads disabled, the claim
            // happens at once.
            if (isNotExpired()) {
                if (AdUtils.isAdEnabled()) {
                    if (AdUtils.isAdLoaded(adId)) {
                        loadRewardAd()
                    } else {
                        if (guide && hand) {
                            claimReward(null)
                        } else {
                            showRewardAd()
                            handler.sendEmptyMessageDelayed(messageWhat, 1000)
                        }
                    }
                } else {
                    claimReward(null)
                }
            } else {
                ToastUtil.makeToast(AppContext.context(), R.string.hongbao_expired, Toast.LENGTH_SHORT).show()
            }
        }
        binding!!.ivDismiss.setOnClickListener { v ->
            Tracker.onClick(v)
            // Shows the preloaded hongbao ad if there is one, then closes the dialog without
            // claiming.
            if (AdUtils.hasAd(AdConfig.hongbaoAdId())) {
                AdUtils.showAdIfLoaded(requireActivity(), AdConfig.hongbaoAdId())
            }
            dismiss()
        }
    }

    /** The ad did not show in time: claim without an ad id. */
    private fun onRewardTimeout() {
        claimReward(null)
    }

    /** The ad answered: the open button works again. */
    private fun resetState() {
        binding?.open?.isEnabled = true
    }

    private fun isNotExpired(): Boolean {
        // validUntil is in seconds, and 0 or less means no expiry; with validUntil 1000 and a
        // clock of 999000 ms, 999 < 1000 keeps it valid.
        return validUntil <= 0 || validUntil > System.currentTimeMillis() / 1000
    }

    private fun showRewardAd() {
        // Either callback cancels the pending timeout; if neither comes within 1000 ms,
        // onRewardTimeout claims without an ad id.
        AdUtils.showAd(requireActivity(), object : AdUtils.AdListener() {
            override fun onAdShown() {
                handler.removeMessages(messageWhat)
                resetState()
                loadRewardAd()
            }

            override fun onAdFailed() {
                handler.removeMessages(messageWhat)
                resetState()
                ToastUtil.makeToast(AppContext.context(), R.string.ad_load_fail, Toast.LENGTH_SHORT).show()
            }
        }, adId)
    }

    private fun loadRewardAd() {
        // Captured by the listener, so only a reward earned before dismissal leads to a claim, and
        // it carries that reward's tid.
        var rewarded = false
        var rewardId: String? = null
        AdUtils.loadAndShowRewardAd(requireActivity(), object : AdUtils.AdListener() {
            override fun onRewardEarned(tid: String) {
                rewarded = true
                rewardId = tid
            }

            override fun onAdDismissed() {
                if (rewarded) {
                    claimReward(rewardId)
                } else {
                    // Closing the reward ad early closes the dialog with no claim.
                    dismissAllowingStateLoss()
                }
            }
        }, adId)
    }

    private fun claimReward(rewardId: String?) {
        // Disabling the button before the coroutine starts blocks a second claim while the submit
        // is running.
        binding!!.open.isEnabled = false
        // launchWhenCreated runs the claim while the fragment is at least created.
        lifecycleScope.launchWhenCreated {
            val taskResult =
                if (!MyApplication.get().sharedPreferences().getBoolean("first_task", true)) {
                    if (!openedFake)
                        RichFissionManager.submitNewUserOne(rewardId)
                    else {
                        RichFissionManager.submitOpenHongBao2(rewardId)
                    }
                } else {
                    RichFissionManager.submitNewUserRed(rewardId)
                }
            var from = ""
            when (category) {
                10 -> {
                    from = "1"
                }
                40 -> {
                    from = "2"
                }
                30 -> {
                    from = "3"
                }
                60 -> {
                    from = "4"
                }
                70 -> {
                    from = "5"
                }
                80 -> {
                    from = "6"
                }
            }
            // A failure is only reported; the code still goes on to the result check, the counters
            // and dismissal below.
            if (!taskResult.isSuccess) {
                Logger.i("getReward !taskRewardedBean.isSuccess")
                EventTracker.track(
                    "msg_group_red_packet_get_fail",
                    "from",
                    from,
                    "reason",
                    taskResult.reason().toString()
                )
            } else {
                Logger.i("getReward taskRewardedBean.isSuccess")
                EventTracker.track("msg_group_red_packet_get_success", "from", from, "type", type.toString())
            }
            val result = taskResult.result()
            if (result != null) {
                Logger.i("getReward result != null")
                val isFirst = MyApplication.get().sharedPreferences().getBoolean("first_task", true)
                // Prize mode is 1 while first_task is still true and 2 otherwise; the totals are
                // cut to Int by toInt.
                navController().navigate(
                    NavMainDirections.actionToPrize(
                        createTime,
                        if (isFirst) 1 else 2,
                        avatarUrl,
                        name,
                        title,
                        result.mPrizeTotal.toInt(),
                        result.mPrizeDelta.toInt()
                    )
                )
            } else {
                Logger.i("getReward result == null")
                ToastUtil.makeToast(AppContext.context(), R.string.coin_no_get, Toast.LENGTH_SHORT).show()
            }
            val openRedPacketCnt = MyApplication.get().sharedPreferences().getInt("open_red_count", 0)
            // The counter stops at 10: a stored 9 becomes 10, and 10 stays 10.
            if(openRedPacketCnt < 10) {
                MyApplication.get().sharedPreferences().edit().putInt("open_red_count", openRedPacketCnt + 1).apply()
            }
            // Only category 10 sets guide_msg_open.
            if (category == 10) {
                MyApplication.get().sharedPreferences().edit().putBoolean("guide_msg_open", true).apply()
            }
            val fragment = findFragmentOf(ChatFragment::class.java)
            // If a ChatFragment is found, it gets the state that markHongbaoOpened returns for
            // this message; if none is found, the call is skipped but the repository call is too.
            fragment?.updateMessageState(
                messageId,
                RewardRepository.markHongbaoOpened(messageId)
            )
            // Allows state loss so the dialog can close even if the coroutine resumes after the
            // state is saved.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Each key written here must match the key onCreate reads; null strings are stored as
         * given and become empty there.
         */
        @JvmStatic
        fun newInstance(
            messageId: Long,
            name: String?,
            avatarUrl: String?,
            title: String?,
            validUntil: Long,
            hand: Boolean,
            guide: Boolean,
            category: Int,
            type: Int,
            createTime: Long
        ): HongbaoDialog {
            val dialog =
                HongbaoDialog()
            val args = Bundle()
            args.putLong("extra_message_id", messageId)
            args.putString("extra_name", name)
            args.putString("extra_avatar", avatarUrl)
            args.putString("extra_title", title)
            args.putLong("extra_valid", validUntil)
            args.putBoolean("extra_hand", hand)
            args.putBoolean("extra_guide", guide)
            args.putInt("extra_category", category)
            args.putInt("extra_type", type)
            args.putLong("create_time", createTime)
            dialog.arguments = args
            return dialog
        }
    }
}
