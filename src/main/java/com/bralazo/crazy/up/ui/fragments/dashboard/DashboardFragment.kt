/*
 * Builds the profile screen. Once the view exists, it subscribes to asset balances, account info
 * and the user profile, and rewrites the matching labels each time one of them emits. It then
 * wires each row to navigation, settings or tracking. Binding a chat account is a two-step
 * hand-off: a click stores a callback on WXEntryActivity and sends an auth request through the
 * app-wide API. The entry activity later calls back with a code, which is sent to the server
 * inside lifecycleScope.
 */
package com.bralazo.crazy.up.ui.fragments.dashboard

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bytedance.applog.tracker.Tracker
import com.eldevan.apis.data.enity.User
import com.eldevan.apis.data.fission.RichFissionManager
import com.bralazo.crazy.up.MyApplication
import com.bralazo.crazy.up.NavMainDirections
import com.bralazo.crazy.up.base.BaseFragment
import com.bralazo.crazy.up.databinding.FragmentDashboardBinding
import com.bralazo.crazy.up.module_base.utils.AdUtils
import com.bralazo.crazy.up.utils.SystemUI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.uyyu.ywwa.xzss2.R
import com.uyyu.ywwa.xzss2.wxapi.WXEntryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdConfig
import unnamed.ContactLauncher
import unnamed.CustomerService
import unnamed.EventTracker
import unnamed.RewardRepository
import unnamed.ToastUtil
import unnamed.VoiceSettings

class DashboardFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; every binding!! below relies on that having run first.
     */
    private var binding: FragmentDashboardBinding? = null

    /**
     * Holds the last uid from RewardRepository. It stays null until that source emits a non-null
     * user.
     */
    private var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback holds this screen; a later click sets it again.
        WXEntryActivity.callback = null
    }

    override fun onResume() {
        super.onResume()
        EventTracker.track("profile_page_show")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemUI.applyStatusBarHeight(view)

        RichFissionManager.getNormalAssets("红包券")
            .observe(getViewLifecycleOwner()) { assets ->
                val yuan = (assets?.assetAmount?.toLong()
                    ?: 0L) / 10000f
                binding!!.tvMoney.text = "￥" + String.format("%.2f", yuan.toDouble())
            }

        // The bind button appears only for a known user whose open id is empty or is the literal
        // text "null". With no user at all it stays hidden.
        RichFissionManager.getUserLiveData().observe(getViewLifecycleOwner()) { userInfo ->
            if (userInfo == null) {
                binding!!.ivWechat.visibility = View.GONE
            } else {
                if (TextUtils.isEmpty(userInfo.wechatOpenId) || "null" == userInfo.wechatOpenId) { //未绑定微信
                    binding!!.ivWechat.visibility = View.VISIBLE
                } else { //已绑定微信
                    binding!!.ivWechat.visibility = View.GONE
                }
            }
        }
        // Each click replaces the static callback, so only the most recent screen instance
        // receives the auth result.
        binding!!.ivWechat.setOnClickListener(View.OnClickListener {
            Tracker.onClick(it)
            EventTracker.track("login_wechat_bind_click")
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            WXEntryActivity.callback = object : WXEntryActivity.AuthCallback {
                override fun onAuth(data: String?) {
                    // A null code from the entry activity counts as a failed bind, and no server
                    // call is made.
                    if (data == null) {
                        ToastUtil.makeText(requireActivity(), "绑定失败").show()
                        return
                    }
                    // Runs on the main thread, so the loading indicator and toasts can be touched
                    // directly while bindWechat is awaited with the app id from resources.
                    lifecycleScope.launch(Dispatchers.Main) {
                        showLoading()
                        val bindResult = RichFissionManager.bindWechat(data, getString(R.string.wx_appid))
                        if (bindResult.isSuccess) {
                            EventTracker.track("login_wechat_bind_success")
                            ToastUtil.makeText(requireActivity(), "绑定成功").show()
                        } else {
                            ToastUtil.makeText(
                                requireActivity(), "绑定失败," + bindResult.message()
                            ).show()
                        }
                        // Reached after both outcomes, so the indicator closes whether the bind
                        // succeeded or was rejected.
                        hideLoading()
                    }
                }
            }
            MyApplication.getWXAPI().sendReq(req)
        })

        // Only a non-null user updates the labels, so a null emission leaves the previous name, ID
        // and avatar on screen. The avatar loads only for a non-empty URL, with ic_head as
        // placeholder and a circular crop.
        RewardRepository.userLiveData.observe(viewLifecycleOwner) { user: User? ->
            if (user != null) {
                if (!TextUtils.isEmpty(user.headimgurl)) {
                    Glide.with(binding!!.ivAvatar).load(user.headimgurl)
                        .placeholder(R.drawable.ic_head).transform(CircleCrop())
                        .into(binding!!.ivAvatar)
                }
                binding!!.tvName.setText(user.nickname)
                binding!!.tvId.setText("ID:" + user.uid)
                userId = user.uid
            }
        }
        RichFissionManager.getNormalAssets("活力值").observe(viewLifecycleOwner) { assets ->
            if (assets != null) binding!!.tvVitality.text = assets.assetAmount.toInt().toString()
        }


        binding!!.llSetting.setOnClickListener {
            Tracker.onClick(it)
            EventTracker.track("profile_setting_click")
            navController().navigate(R.id.navigate_setting)
        }
        binding!!.llPersonal.setOnClickListener {
            Tracker.onClick(it)
            navController().navigate(NavMainDirections.personalCenter("个人中心"))
        }
        binding!!.llService.setOnClickListener {
            Tracker.onClick(it)
            EventTracker.track("setting_service_click")
            // With no account in the application, the click is still tracked but no customer
            // service screen opens.
            val account = MyApplication.get().account
            if (account != null) {
                CustomerService.instance().open(activity, account.uid, account.nickname)
                EventTracker.track("service_page_show")
            }
        }

        binding!!.llVitality.setOnClickListener {
            Tracker.onClick(it)
            EventTracker.track("profile_energy_click")
            navController().navigate(R.id.navigate_vitality)
        }

        // Sets the initial icon and label from the saved setting; the click handler below keeps
        // them in sync afterwards.
        if (VoiceSettings.isOn()) {
            binding!!.ivVoice.setImageResource(R.drawable.ic_voice_open)
            binding!!.tvVoice.setText(R.string.voice_open)
        } else {
            binding!!.ivVoice.setImageResource(R.drawable.ic_voice_close)
            binding!!.tvVoice.setText(R.string.voice_close)
        }
        binding!!.llVoice.setOnClickListener(View.OnClickListener { //音效控制
            Tracker.onClick(it)
            // Holds the value from before the toggle, so !flag means sound is now on. For example,
            // if sound is off before the tap, flag is false, true is saved and the open icon is
            // shown.
            val flag = VoiceSettings.isOn()
            VoiceSettings.setOn(!flag)
            EventTracker.track("profile_sound_change")
            if (!flag) {
                binding!!.ivVoice.setImageResource(R.drawable.ic_voice_open)
                binding!!.tvVoice.setText(R.string.voice_open)
                EventTracker.track("profile_sound_on")
            } else {
                binding!!.ivVoice.setImageResource(R.drawable.ic_voice_close)
                binding!!.tvVoice.setText(R.string.voice_close)
                EventTracker.track("profile_sound_off")
            }
        })

        AdUtils.showBanner(
            requireActivity(),
            AdConfig.bannerId(),
            2,
            binding!!.adContainer
        )

        // Passes userId, which is null if tapped before the profile has emitted.
        binding!!.tvId.setOnClickListener {
            Tracker.onClick(it)
            ContactLauncher.open(context, userId)
        }
    }
}
