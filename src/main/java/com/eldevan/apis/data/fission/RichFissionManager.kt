/*
 * Wraps the RichOX reward SDK for the app. Each callback call is turned into a suspend function
 * with suspendCoroutine, and results are cached in four LiveData holders: strategy config, assets,
 * user and piggy bank. Failures are logged, often sent to EventTracker, and returned as null,
 * false or a failure result instead of being thrown. initRichOx must run first and in a fixed
 * order: SDK init, strategy config, assets, piggy-bank callback, the one-time starting mission,
 * then user info. Missions, withdrawals and asset queries all go through getNormalStrategy.
 * Successful missions and withdrawals start background refreshes on GlobalScope that post fresh
 * values to the holders.
 */
package com.eldevan.apis.data.fission

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.eldevan.apis.R
import com.eldevan.apis.data.enity.User
import com.eldevan.apis.data.enity.im.HongbaoMessage
import com.fission.sdk.Fission
import com.richox.base.CommonBuilder
import com.richox.base.CommonCallback
import com.richox.base.InitCallback
import com.richox.base.RichOX
import com.richox.base.RichOXData
import com.richox.base.RichOXUser
import com.richox.base.bean.user.SpecificUserInfo
import com.richox.base.bean.user.UserBean
import com.richox.sect.RichOXSect
import com.richox.sect.bean.ApprenticeList
import com.richox.sect.bean.Contribution
import com.richox.sect.bean.TransformInfo
import com.richox.share.RichOXShare
import com.richox.share.ShareCallback
import com.richox.strategy.normal.bean.NormalAssetStock
import com.richox.strategy.normal.bean.NormalAssetsInfo
import com.richox.strategy.normal.bean.NormalMissionResult
import com.richox.strategy.normal.bean.NormalStrategyConfig
import com.richox.strategy.normal.bean.NormalStrategyWithdrawTask
import com.richox.strategy.normal.bean.PiggyBank
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdConfig
import unnamed.ApprenticeItem
import unnamed.AppContext
import unnamed.ChannelConfig
import unnamed.EventTracker
import unnamed.FissionUsersList
import unnamed.LocalStore
import unnamed.Logger
import unnamed.NormalStrategy
import unnamed.PreferenceStore
import unnamed.RealNameResult
import unnamed.RewardRepository
import unnamed.ResultBean
import unnamed.TaskResult
import unnamed.UserCache
import unnamed.UserRepository
import unnamed.WithdrawResult
import we.studio.embed.EmbedSDK

/**
 * 裂变统一入口
 */
object RichFissionManager {
    /**
     * Set only through postValue in initStrategyConfig and loadStrategy. postValue delivers later
     * on the main thread, so value can still read null just after a successful load, and a quick
     * second caller may load again.
     */
    private val strategyConfigLiveData: MutableLiveData<NormalStrategyConfig?> = MutableLiveData()
    /**
     * Posted only by queryAssetsInfo, including a null result, which replaces the previous assets.
     * hasNoWithdrawRecords, getAssetStock and getNormalAssets read it.
     */
    private val assetsLiveData: MutableLiveData<NormalAssetsInfo?> = MutableLiveData()
    /**
     * Posted by initUserInfo and bindWechat, and only with non-null beans. isWechatBound reads it.
     */
    private val userLiveData: MutableLiveData<UserBean?> = MutableLiveData()
    //存钱罐模型支持
    private val piggyBankLiveData: MutableLiveData<PiggyBank?> = MutableLiveData()

    /**
     * Every strategy call uses this id through getNormalStrategy. Nothing in this object reassigns
     * it.
     */
    private var strategyId = 347

    /**
     * A failed lookup also gives null, so callers cannot tell a missing key from a failed request.
     * reportBIAFEvent treats both as "not yet reported".
     */
    suspend fun getUserKvData(key: String?): String? {
        return suspendCoroutine { cont ->
            RichOXData.startGetUserKVData2(key, object : CommonCallback<String> {
                override fun onSuccess(value: String) {
                    cont.resume(value)
                }

                override fun onFailed(code: Int, msg: String?) {
                    log("getUserKVData2: code : " + code + " msg : " + msg)
                    reportFissionError("getUserKVData2", code, msg)
                    cont.resume(null)
                }
            })
        }
    }

    /**
     * Returns the cached config when present. Otherwise it awaits loadStrategy, which also posts
     * the config and starts an asset query.
     */
    suspend fun getStrategyConfig(): NormalStrategyConfig? {
        return strategyConfigLiveData.value
            ?: loadStrategy()
    }

    fun bindFissionUser(deviceId: String?, fissionUserId: String) {
        log("deviceId $deviceId fissionUserId:$fissionUserId")
        // Fire-and-forget: the Boolean from initRichOx is dropped. Failures reach the caller only
        // through the EventTracker errors that initRichOx sends itself.
        GlobalScope.launch {
            initRichOx(deviceId, fissionUserId)
        }
    }

    suspend fun initSdk( deviceId: String?,  uid: String?): ResultBean<Boolean?> {
        // If the SDK is already initiated, this succeeds at once without touching the user id.
        // initRichOx therefore calls setUserId again after this returns.
        return suspendCoroutine { cont ->
            if (RichOX.hasInitiated()) {
                cont.resume(ResultBean.success(true))
            } else {
                val appId = AdConfig.appId()
                val builder = CommonBuilder.Builder().apply {
                    setAppId(appId)
                    setDeviceId(deviceId)
                    // A null or empty channel is passed as "" so the builder never gets null.
                    setChannel(if (ChannelConfig.channel.isNullOrEmpty()) "" else ChannelConfig.channel)
                }.build()
                val debug = RewardRepository.instance.isDebug
                log("init $appId debug:$debug")

            // Test mode follows the repository debug flag and is set before init so it applies to
            // that init call.
            RichOX.setTestMode(debug)
                RichOX.init(AppContext.get(), builder, object : InitCallback {
                override fun onFailed(code: Int, msg: String?) {
                    log("Init onFailed $code $msg")
                    cont.resume(
                        ResultBean.failure(
                            code,
                            msg
                        )
                    )
                }

                override fun onSuccess() {
                    log("Init success:" + strategyId)

                    RichOX.setUserId(uid)

                    try {
                        cont.resume(
                            ResultBean.success(true)
                        )
                    }catch (e: Exception){
            }
                }
            })
            }
        }
    }

    /**
     * 依次初始化SDK、策略配置、资产、存钱罐回调、活力值任务与用户信息，任一步失败即上报并返回false
     */
    suspend fun initRichOx(deviceId: String?, userId: String?): Boolean {
        // Each step stops the chain at its first failure and sends that step's code under its own
        // error name. For example, a strategy failure sends richOX_strategy_error and never
        // queries assets.
        val initResult = initSdk(deviceId, userId)
        if (!initResult.isSuccess()) {
            EventTracker.trackError("richOX_init_error", "code", initResult.code().toString())
            return false
        }
        // Needed for the already-initiated path of initSdk, which skips its own setUserId.
        RichOX.setUserId(userId)
        val strategyResult = initStrategyConfig()
        if (!strategyResult.isSuccess()) {
            EventTracker.trackError("richOX_strategy_error", "code", strategyResult.code().toString())
            return false
        }
        val assetsResult = queryAssetsInfo()
        if (!assetsResult.isSuccess()) {
            EventTracker.trackError("richOX_assets_error", "code", assetsResult.code().toString())
            return false
        }
        // Neither call reports a result. initHuoliZhi launches its own coroutine, so the starting
        // mission may still be running when initRichOx returns true.
        registerStrategyCallback()
        initHuoliZhi()
        val userResult = initUserInfo()
        if (!userResult.isSuccess()) {
            EventTracker.trackError("richOX_user_error", "code", userResult.code().toString())
            return false
        }
        return true
    }

    fun initInstallParams() {
        // Install parameters are saved one by one with an "install_" prefix. For example, key
        // masterUid is stored as install_masterUid, which getInstallMasterUid reads.
        RichOXShare.getInstallParams(object : ShareCallback<HashMap<String, Any>> {
            override fun onSuccess(params: HashMap<String, Any>) {
                for ((key, value) in params) {
                    // Values of any type are stored as their toString form.
                    LocalStore.instance.putString("install_$key", value.toString())
                }
                val user = RewardRepository.instance.getUser()
                // Only with a logged-in user does this mark the user as invited and send the
                // invite relation on the IO dispatcher. When the params held no masterUid, the
                // relation call receives "".
                if (user != null) {
                    GlobalScope.launch(Dispatchers.IO) {
                        val map = hashMapOf<String, Any>(
                            "is_invited" to true
                        )
                        EventTracker.setUserProperties(map)
                        UserRepository.instance.updateInviteRelation(user.uid, getInstallMasterUid())
                    }


                }
            }

            override fun onFailed(code: Int, msg: String?) {
                log("initInstallParams: code : $code msg : $msg")
                reportFissionError("initInstallParams", code, msg)
            }
        })
    }

    /**
     * 已有策略配置时直接成功，否则从策略模型加载
     */
    suspend fun initStrategyConfig(): ResultBean<Boolean?> {
        // Unlike loadStrategy, success here starts no asset query, because initRichOx queries
        // assets as its next step.
        return suspendCoroutine { cont ->
            if (strategyConfigLiveData.value != null) {
                cont.resume(ResultBean.success(true))
            } else {
                getNormalStrategy().loadConfig(object : CommonCallback<NormalStrategyConfig?> {
                    override fun onSuccess(config: NormalStrategyConfig?) {
                        strategyConfigLiveData.postValue(config)
                        cont.resume(ResultBean.success(true))
                    }

                    override fun onFailed(errorCode: Int, errorMsg: String?) {
                        log("getWithDrawTaskFromStrategy onFailed $errorCode $errorMsg")
                        cont.resume(ResultBean.failure(errorCode, errorMsg))
                    }
                })
            }
        }
    }

    fun isWechatBound(): Boolean {
        val wechatOpenId = userLiveData.value?.wechatOpenId
        // Counts as bound only when the open id is non-empty and is not the literal text "null".
        // For example, "null" or a missing user both give false.
        return !TextUtils.isEmpty(wechatOpenId) && "null" != wechatOpenId
    }

    fun hasNoWithdrawRecords(): Boolean {
        // Also true before any assets have loaded, since a null assets value counts as empty.
        return assetsLiveData.value?.withdrawRecords.isNullOrEmpty()
    }

    suspend fun loadStrategy(): NormalStrategyConfig? {
        // Always asks the SDK, whatever is cached. On success it posts the config, launches an
        // asset refresh and returns the config. On failure it returns null without reporting to
        // EventTracker.
        return suspendCoroutine { cont ->
            getNormalStrategy().loadConfig(object : CommonCallback<NormalStrategyConfig?> {
                override fun onSuccess(config: NormalStrategyConfig?) {
                    strategyConfigLiveData.postValue(config)
                    GlobalScope.launch {
                        queryAssetsInfo()
                    }
                    cont.resume(config)
                }

                override fun onFailed(errorCode: Int, errorMsg: String?) {
                    cont.resume(null)
                    log("getWithDrawTaskFromStrategy onFailed $errorCode $errorMsg")
                }

            })
        }
    }

    /**
     * 获取安装参数中的师傅uid
     */
    fun getInstallMasterUid(): String {
        // Gives "" when install params never arrived or had no masterUid.
        return if (LocalStore.instance.contains("install_masterUid"))
            LocalStore.instance.getString("install_masterUid", "")
            else
                ""
    }


    /**
     * The mutable holder itself is returned, so callers can post values into it as well.
     */
    fun getAssetsLiveData(): MutableLiveData<NormalAssetsInfo?> {
        return assetsLiveData
    }

    fun getAssetStock(name:String): NormalAssetStock?{
        return findAssetStock(assetsLiveData.value,name)
    }
    /**
     * Linear search by exact asset name; the first match wins. A null info or a null stock list
     * gives null.
     */
    fun findAssetStock(assetsInfo: NormalAssetsInfo?, name: String): NormalAssetStock? {

        return assetsInfo?.assetStockList?.find {
           it.assetName ==  name
        }
    }

    fun getNormalAssets(name: String): LiveData<NormalAssetStock?> {
        // Each call builds a new mapped LiveData. It recomputes the lookup only while observed and
        // emits null until assets arrive or when the name is absent.
        return Transformations.map(assetsLiveData, object : Function<NormalAssetsInfo?, NormalAssetStock?> {
            override fun apply(assetsInfo: NormalAssetsInfo?): NormalAssetStock? {
                return assetsInfo?.assetStockList?.find {
                    it.assetName == name
                }
            }
        })
    }

    fun getAssetAmount(name: String): Double {
        // A missing asset or a null asset list reads as 0.0, so callers cannot tell an empty
        // balance from unloaded assets.
        return getAssetStock(name)?.assetAmount  ?: 0.0
    }

    fun getStrategyConfigLiveData(): MutableLiveData<NormalStrategyConfig?> {
        return strategyConfigLiveData
    }

    fun getUserLiveData(): MutableLiveData<UserBean?> {
        return userLiveData
    }

    fun getPiggyBankLiveData(): MutableLiveData<PiggyBank?>{
        return piggyBankLiveData
    }

    /**
     * 注册存钱罐回调
     */
    fun registerStrategyCallback(){
        // Only the first piggy bank is used. An empty list, or a null first entry, leaves the
        // previous value in place, while a failure clears it to null.
        NormalStrategy.registerCallback(object  : CommonCallback<List<PiggyBank?>>{
            override fun onSuccess(piggyBanks: List<PiggyBank?>) {
                if (piggyBanks.firstOrNull() != null) {
                    Logger.info("piggyBankHandle getPiggyBank: ${piggyBanks[0]}")
                    piggyBankLiveData.postValue(piggyBanks[0])
                }
            }

            override fun onFailed(code: Int, msg: String) {
                log("piggyBankHandle queryPiggyBankList: code : $code msg : $msg")
                piggyBankLiveData.postValue(null)
            }

        })
    }



    fun getQrCodeBitmap(url:String, width: Int, height: Int): Bitmap{
        // Passes straight through to the Fission SDK and returns its bitmap unchanged.
        return  Fission.Share.getQRCodeBitmap(url,width,height)
    }

    suspend fun getShareUrl( params: HashMap<String, Any>): String?  {

    // Once a share URL is cached, it is returned on every later call and params is not used.
    if (LocalStore.instance.contains("shareUrl") ){
        return  LocalStore.instance.getString("shareUrl", "")
    }else{

        // Without a non-empty uid no SDK call is made and the method falls through to return null.
        if (RewardRepository.instance.getUser()?.uid?.isNotEmpty() == true){
            // Writes masterUid into the caller's map, so the caller sees the added entry after
            // this call.
            params.put("masterUid", RewardRepository.instance.getUser()!!.uid)
            return suspendCoroutine { cont ->
                RichOXShare.genShareUrl(
                    AppContext.get().getString(R.string.family_fission_app_link_host),
                    params,
                    object : ShareCallback<String> {
                        override fun onSuccess(shareUrl: String) {
                            // The URL is cached before resuming, so any later call skips the SDK
                            // entirely.
                            LocalStore.instance.putString("shareUrl",shareUrl)

                            cont.resume(shareUrl)
                        }
                        override fun onFailed(code: Int, msg: String?) {
                            log("getShareUrl: code : $code msg : $msg")
                            reportFissionError("getShareUrl", code, msg)
                            cont.resume(null)
                        }
                    })
            }

        }
    }
        return null
}

    /**
     * 根据用户id 获取信息
     * @param userIds
     * @return
     */
    suspend fun getSpecificUsers(userIds:List<String>): List<SpecificUserInfo>? {
        // Failure is reported and returned as null. A successful null list is passed through as
        // is.
        return suspendCoroutine { cont ->
            RichOXUser.getSpecificUsersInfo(userIds,
                object : CommonCallback<List<SpecificUserInfo>?> {
                    override fun onSuccess(result: List<SpecificUserInfo>?) {
                        cont.resume(result)

                    }

                    override fun onFailed(code: Int, msg: String?) {
                        log("getSpecificUsersInfo: code : $code msg : $msg")
                        reportFissionError("getSpecificUsersInfo", code, msg)
                        cont.resume(null)
                    }

                })
        }
    }

    /**
     * 尚未加载策略配置且用户有uid时初始化裂变
     */
    fun initWithUser(user: User?) {
        // The guard uses the posted strategy config, which is set only partway through initRichOx.
        // Calls made before then each start another initialization.
        if (strategyConfigLiveData.value == null && user?.uid != null) {
            bindFissionUser(user.f_device_id, user.uid)
        }
    }

    suspend fun doMission(missionId: String): TaskResult {
        // Equivalent to doMission(missionId, null, true), which takes the plain doMission path of
        // the strategy.
        return doMissionWithFlag(missionId,true)
    }



    suspend fun doMissionWithFlag(
        missionId: String,
        withAmount: Boolean
    ): TaskResult {
        return doMission(missionId, null, withAmount)
    }

    /**
     * Routing: with withAmount and a non-null amount the mission goes to doMissionWithExtra. With
     * withAmount and a null amount it goes to doMission. Without withAmount it goes to
     * doRuleMission and amount is ignored. For example, submitNewUserOne("r1") runs
     * doMissionWithExtra("OpenHongBao", "r1"). Before SDK init it returns failure -1 without
     * calling the strategy.
     */
    suspend fun doMission(    missionId: String,    amount: String?,    withAmount: Boolean
    ): TaskResult {
        if (!RichOX.hasInitiated()) {
            return TaskResult.failure(-1, "error")
        }
        return suspendCoroutine { cont ->

            log("doCustomRulesMission $missionId")

                val callback = object : CommonCallback<NormalMissionResult?> {
                    override fun onSuccess(missionResult: NormalMissionResult?) {
                        log("doCustomRulesMission onSuccess")
                        // The caller resumes before the refresh starts, so assets read right after
                        // a mission may still be old.
                        cont.resume(TaskResult.success(missionResult))
                        GlobalScope.launch {
                            refreshAssetsAndStrategy()
                        }
                }

                override fun onFailed(errorCode: Int, errorMsg: String?) {
                    log("doCustomRulesMission onFailed $errorCode $errorMsg")
                    cont.resume(
                        TaskResult.failure(
                            errorCode,
                            errorMsg
                        )
            )
                }
            }

            if (withAmount) {

                if (amount != null) {
                    getNormalStrategy().doMissionWithExtra(
                        missionId, amount, callback
                    )
                } else {
                    getNormalStrategy().doMission(missionId, callback)
                }
        } else {
                getNormalStrategy().doRuleMission(missionId, callback)
        }
}
}

    suspend fun submitNewUserOne(rewardId: String?): TaskResult {
        // rewardId is the extra amount here, so a null rewardId takes the plain doMission path.
        return withContext(Dispatchers.IO) {
            doMission(
                "OpenHongBao",
                rewardId,
                true
            )
        }
    }

    suspend fun submitNewUserRed(rewardId: String?): TaskResult {
        return  withContext(Dispatchers.IO) {
            // Goes through doRuleMission, and no reward id is sent.
            doMissionWithFlag(
                "NewerHongBao",
                false
            )
        }
    }

    suspend fun submitOpenHongBao2(rewardId: String?): TaskResult {
        return  withContext(Dispatchers.IO) {
            // Same routing as submitNewUserOne, only with a different mission id.
            doMission(
                "OpenHongBao2",
                rewardId,
                true
            )
        }
    }
    /**
     * 初始活力值任务，成功或返回5418后记录，之后不再执行
     */
    fun initHuoliZhi() {
        GlobalScope.launch {
            // The flag lives in PreferenceStore, so once set it survives restarts and the mission
            // never runs again. Any other failure leaves it unset, and the next initRichOx tries
            // again.
            if (PreferenceStore.instance.getBoolean("init_huo_li", false)) {
                return@launch
            } else {
                val result = doMission("ActChuShiZhi")
                if (result.isSuccess() || result.code() == 5418) {
                    PreferenceStore.instance.putBoolean("init_huo_li", true)
                }
            }
        }
    }


    /**
     * 请求体验金提现
     * @param currentActTask
     * @return
     */
    suspend fun requestWXWithDraw( currentActTask: NormalStrategyWithdrawTask): WithdrawResult {

        val result = suspendCoroutine<WithdrawResult> { cont ->
        getNormalStrategy().withdraw(currentActTask.id, object  : CommonCallback<Boolean?>{
            override fun onSuccess(result: Boolean?) {
                cont.resume(
                    WithdrawResult.success()
                )
                GlobalScope.launch {
                    queryAssetsInfo()
                    RewardRepository.instance.claimReward(HongbaoMessage.TYPE_WITHDRAW, 0, currentActTask.rewardAmount)
                }
            }

            override fun onFailed(code: Int, msg: String?) {
                log("requestWXWithdraw: code : $code msg : $msg")
                reportFissionError("requestWXWithdraw", code, msg)
                cont.resume(
                    WithdrawResult.failure(
                        code,
                        msg
                    )
                )
            }

        })
    }
        // The once-per-user event report is awaited after a successful withdrawal only.
        if (result.isSuccess()) {
            reportBIAFEvent("first_withdraw_success")
        }
        return result
    }

    suspend fun storeUserKv(key:String, data: String): Boolean {
        // Failure is reported and returned as false. On success the SDK's own Boolean is passed
        // through.
        return suspendCoroutine { cont ->
            RichOXData.startStoreUserKV2Data(key, data, object : CommonCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    cont.resume(result)
                }

                override fun onFailed(code: Int, msg:String?) {
                    log("storeUserKV2Data: code : $code msg : $msg")
                    reportFissionError("storeUserKV2Data", code,msg)
                    cont.resume(false)
                }
            })
        }
    }

    fun getNormalStrategy(): NormalStrategy {
        // Looks up the strategy instance by strategyId on every call instead of holding one.
        return NormalStrategy.getInstance(strategyId)
    }
    /**
     * 转换贡献值，并更新本地贡献值与余额缓存
     */
    suspend fun transform(): TransformInfo? {
        return suspendCoroutine { cont ->
            RichOXSect.transform(object : CommonCallback<TransformInfo> {
                override fun onSuccess(transformInfo: TransformInfo) {
                    UserCache.instance.contribution = transformInfo.currentContribution

                    UserCache.instance.cash = transformInfo.currentCash
                    cont.resume(transformInfo)
                }

                override fun onFailed(code: Int, msg: String?) {
                    log("transform: code : $code msg : $msg")
                    reportFissionError("transformContribution", code, msg)
                    reportFissionError("fission_contribution_get_fail", code, msg)
                    cont.resume(null)
                }
            })
        }
    }

    /**
     * 获取用户信息
     */
    suspend fun initUserInfo(): ResultBean<Boolean?> {
        return suspendCoroutine { cont ->
        RichOXUser.getUserInfo(object  : CommonCallback<UserBean?>{
            override fun onSuccess(userBean: UserBean?) {
                log("initUserInfo-getUserInfo: onSuccess $userBean")
                // A null UserBean still resumes with success but leaves the cache and userLiveData
                // unchanged.
                if (userBean!=null){
                    // Cash is cached before the bean is posted, so UserCache already holds it when
                    // observers see the new user.
                    UserCache.instance.cash = userBean.cash

                    userLiveData.postValue(userBean)
                }
                cont.resume(
                    ResultBean.success(true)
                )
            }

            override fun onFailed(errorCode: Int, errorMsg: String?) {
                log("initUserInfo-getUserInfo: code : $errorCode msg : $errorMsg")
                reportFissionError("initUserInfo-getUserInfo", errorCode, errorMsg)
                cont.resume(ResultBean.failure(errorCode, errorMsg))
            }
        })
        }
    }
    /**
     * 微信登录绑定
     */

    suspend fun bindWechat(accessToken: String?, openId: String?): ResultBean<UserBean?> {
        log("bindWechat")
        // A null access token fails with -1 and never reaches the SDK. A null openId is passed on
        // unchanged.
        if (accessToken == null) {
            return ResultBean.failure(-1, "")
        }else{
            return suspendCoroutine { cont ->
                RichOXUser.startBindAccount(
                    "wechat",
                    openId,
                    accessToken,
                    object : CommonCallback<UserBean?> {
                        override fun onSuccess(userBean: UserBean?) {
                            log("bindWechat onSuccess")
                            // A successful null bean still returns success, carrying null, and the
                            // posted user stays unchanged.
                            if (userBean!=null){
                                userLiveData.postValue(userBean)
                            }
                            cont.resume(
                                ResultBean.success(userBean)
                            )
                        }

                        override fun onFailed(code: Int, msg: String?) {
                            log("bindWechat onFailed $code $msg")
                            cont.resume(ResultBean.failure(code, msg))
                        }
                    })
            }
        }

    }

    fun verifyRealName(type: Int, realName: String, idCard: String, phoneNumber: String): RealNameResult {
        return RealNameResult()
    }

    suspend fun verifyRealNameSuspend(key: String?, uid: String?, name: String?): RealNameResult {
        return RealNameResult()
    }

    /**
     * 查询资产信息
     */

    suspend fun queryAssetsInfo(): ResultBean<Boolean> {
        // Every success posts the result, null included. After that a one-time event can fire; the
        // flag for it lives in LocalStore.
        return suspendCoroutine { cont ->
        log("queryAssetsInfo start")
        getNormalStrategy().queryAssets(object : CommonCallback<NormalAssetsInfo?>{
            override fun onSuccess(assetsInfo: NormalAssetsInfo?) {
                log("queryAssetsInfo onSuccess")
                assetsLiveData.postValue(assetsInfo)

                if (assetsInfo != null && !LocalStore.instance.getBoolean("report_3000_ticket", false)) {
                    //红包券达到3000时只上报一次
                    if((findAssetStock(assetsInfo, "红包券")?.assetAmount?:0.0) >= 3000.0){
                        EventTracker.trackEvent("withdraw_0.3_user")
                        LocalStore.instance.putBoolean("report_3000_ticket",true)
                    }
                }

                cont.resume(ResultBean.success(true))
            }
            override fun onFailed(errorCode: Int, errorMsg: String?) {
                log("queryAssetsInfo onFailed $errorCode $errorMsg")
                cont.resume(ResultBean.failure(errorCode, errorMsg))
            }
        } )

        }
    }

    /**
     * loadStrategy launches its own asset query on success. A successful refresh therefore queries
     * assets from both paths, in no set order.
     */
    private fun refreshAssetsAndStrategy() {
        GlobalScope.launch {
            loadStrategy()
            queryAssetsInfo()
        }
    }
    /**
     * 存钱罐提现
     */
    suspend fun piggyBankWithdraw( id: Int): ResultBean<Boolean> {
        log("piggyBankWithdraw")
        if (id == null) {
            return ResultBean.failure(-1,"")
        } else {
            // The SDK result is passed through as is. No asset or piggy-bank refresh follows the
            // withdrawal.
            return suspendCoroutine { cont ->
                NormalStrategy.piggyBankWithdraw(
                    id,
                    object : CommonCallback<Boolean?> {
                        override fun onSuccess(result: Boolean?) {
                            log("piggyBankWithdraw onSuccess")
                            cont.resume(
                                ResultBean.success(result)
                            )
                        }

                        override fun onFailed(code: Int, msg: String?) {
                            log("piggyBankWithdraw $code $msg")
                            cont.resume(ResultBean.failure(code, msg))
                        }

                    })
            }
        }
    }


    /**
     * 查看用户领取的我的徒弟列表
     */
    suspend fun getFissionUsersList(pageIndex: Int, pageSize: Int, status: Int): FissionUsersList? {
        val fissionUsersList = FissionUsersList()
        val fissionUserItems: MutableList<ApprenticeItem?> = ArrayList()
        var uids:MutableList<String>
        // A failed page fetch returns null before any fields are filled.
        val apprenticeList = getApprenticeList(pageIndex, pageSize, status)?:return null
        fissionUsersList.pageSize = apprenticeList.pageSize
        fissionUsersList.pageIndex = apprenticeList.pageIndex
        fissionUsersList.total = apprenticeList.total
        uids = ArrayList()

        // An empty page also returns null, so callers cannot tell it from a failed request.
        if (apprenticeList.apprenticeList.isNullOrEmpty()) {
            //列表无数据
            return null
        }
        for (con in apprenticeList.apprenticeList) {
            uids.add(con.apprenticeUid)
        }
        if (uids.isEmpty()) {
            return null
        }

        //根据uid 获取用户信息
        val infoList = getSpecificUsers(uids)?: return null
            // Joins apprentices to user info by uid in a nested loop. Apprentices with no matching
            // info are dropped, and total still comes from the page. For example, 3 apprentices
            // with info for 2 give 2 items while total keeps the page's value.
            for (con in apprenticeList.apprenticeList) {
                for (userInfo in infoList) {
                    if (con.apprenticeUid == userInfo.userId) {
                        val fissionUserItem = ApprenticeItem(
                            userInfo.name,
                            userInfo.avatar,
                            userInfo.userId,
                            con.apprenticeUid,
                            con.masterUid,
                            con.isHasVerified,
                            con.unclaimedContribution,
                            con.totalContribution,
                            con.currentLevel,
                            con.dailyRewardMap
                        )
                        fissionUserItems.add(fissionUserItem)
                    }
                }
            }
            fissionUsersList.list = fissionUserItems

            return fissionUsersList


    }
    /**
     * 分页查询徒弟列表
     *
     * @param pageIndex - the page index
     * @param pageSize - the page size
     * @param status - the apprentice status
     */
    suspend fun getApprenticeList( pageIndex: Int,  pageSize: Int, status: Int): ApprenticeList? {
        return suspendCoroutine { cont ->
            RichOXSect.getApprenticeList(pageIndex,pageSize, status, object : CommonCallback<ApprenticeList> {
                // The whole list is written to the debug log before returning.
                override fun onSuccess(apprenticeList: ApprenticeList) {
                    log(apprenticeList.toString())
                    cont.resume(apprenticeList)
                }

                override fun onFailed(code: Int, msg: String?) {
                    log("getApprenticeList: code : $code msg : $msg")
                    reportFissionError("getApprenticeList", code, msg)
                    cont.resume(null)
                } })
        }
    }

    private fun log(msg: String) {
        // Every message goes to the debug log under one fixed tag.
        Log.d("RichOXManage", msg)
    }

    /**
     * 上报裂变错误
     */
    private fun reportFissionError(feature: String, code: Int, msg: String? = "") {
        // A null message is sent as "". getContribution also uses this path for a success event,
        // with code 0.
        EventTracker.trackError(
            "FissionError",
            "feature",
            feature,
            "code",
            code.toString(),
            "msg",
            msg ?: ""
        )
    }

    /**
     * 获取用户当前的贡献值
     * @param id
     * @return
     */
    suspend fun getContribution(id: String): Contribution? {
        return suspendCoroutine { cont ->
            RichOXSect.getContribution(id, object : CommonCallback<Contribution> {
                override fun onSuccess(contribution: Contribution) {

                    // The total contribution is cached before the success event is sent and before
                    // the caller resumes.
                    UserCache.instance.contribution = contribution.totalContribution

                    reportFissionError("fission_contribution_get_success", 0)
                    cont.resume(contribution)
                }

                override fun onFailed(code: Int, msg: String?) {
                    log("getContribution: code : $code msg : $msg")
                    reportFissionError("fission_contribution_get_fail", code, msg)
                    cont.resume(null)
                }
            })
        }
    }


    suspend fun reportBIAFEvent(key :String) {
        // Makes an event fire at most once per user by keeping a marker in the user KV store. For
        // example, "first_withdraw_success" is read. If it is empty or "null", the event is sent
        // to EmbedSDK as "s_first_withdraw_success" and to EventTracker under the plain key, and
        // then "success" is stored.
        val newEventKey = "s_$key"
        val userKvData = getUserKvData(key)
        // A failed KV read returns null and so also counts as not yet reported. The stored result
        // is not checked.
        if (userKvData.isNullOrEmpty() || TextUtils.equals(userKvData, "null")) {
            EmbedSDK.reportCustomEvent(AppContext.get(), newEventKey, null)
            EventTracker.logEvent(key, null)
            storeUserKv(  key, "success")

        }
    }

    /**
     * 从裂变获取当前用户的contribution并转换，更新本地缓存
     */
    suspend fun transformContribution(userId: String):Boolean {
        // Both calls resume with null on failure, so this returns true only when both give a
        // result; the transform is not tried after a failed lookup.
        return try {
             getContribution(userId) != null &&
             transform() != null
        } catch (e: Exception) {
            // Any exception raised while awaiting either call gives false instead of propagating.
            false
        }
    }
}
