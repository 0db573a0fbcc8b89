/*
 * Sends analytics events via EventSender and sets user ids and properties in AppsFlyer, Firebase
 * Analytics and a third library, each reached by reflection so it may be absent at runtime. Each
 * instance report method returns early in EmbedConfig.debugMode, else puts mostly non-empty
 * arguments into a HashMap, mapping network names and ad types through AdNameMapper, and sends it
 * under a fixed event name. The two static duration reports skip that check, need a start marker
 * and prefixed fields already in EmbedPrefs, and clear the marker. One shared instance is created
 * lazily under the class lock.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.taurusx.ads.core.api.model.ILineItem;
import com.taurusx.ads.core.api.model.Network;
import com.taurusx.ads.core.api.model.SecondaryLineItem;
import com.taurusx.ads.mediation.helper.MobrainHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class EmbedAnalytics {
    /**
     * Shared instance; init assigns it only while it is null, so later init calls keep the first
     * object.
     */
    public static EmbedAnalytics instance;

    public static void init() {
        // The check and the assignment sit under the class lock so two threads cannot both see
        // null and each build an instance.
        synchronized (EmbedAnalytics.class) {
            if (instance == null) {
                instance = new EmbedAnalytics();
            }
        }
    }

    public static EmbedAnalytics getInstance() {
        // init takes the same class lock again while it is held here, which Java monitors allow,
        // so the nested synchronization does not deadlock.
        synchronized (EmbedAnalytics.class) {
            if (instance == null) {
                init();
            }
        }
        return instance;
    }

    /**
     * 上报广告显示时长，并清除计时起点缓存
     */
    public static void reportAdShowDuration(final Context context, final long timeDiffMs) {
        // Unlike the instance report methods this static call ignores debugMode; a null context
        // returns before the start marker is touched, so the marker stays in place.
        if (context == null) {
            return;
        }
        EmbedLog.debug("call interruptTimer()");
        // Without a recorded start marker there is nothing to time, so the call returns and sends
        // nothing.
        if (!EmbedPrefs.contains("last_start_time_br")) {
            return;
        }
        EmbedLog.debug("ads show duration is " + timeDiffMs);
        // Durations at or above the configured limit are dropped, not sent: with a limit of 30000,
        // 29999 is reported and 30000 is not. The marker is cleared on both paths below.
        if (timeDiffMs < EmbedConfig.getAdShowDurationLimit()) {
            Map<String, String> valueMap = new HashMap<>();
            valueMap.put("value", String.valueOf(timeDiffMs));
            Map<String, ?> allSpMap = EmbedPrefs.getAll();
            for (String key : allSpMap.keySet()) {
                // 去掉 "ad_br_" 前缀
                if (key.startsWith("ad_br_")) {
                    // substring(6) drops exactly the six chars of ad_br_, so ad_br_pid is sent as
                    // pid; the cast needs each such entry stored as a String, otherwise a
                    // ClassCastException escapes and the marker is left set.
                    valueMap.put(key.substring(6), (String) allSpMap.get(key));
                    EmbedLog.debug(key.substring(6) + " = " + allSpMap.get(key));
                }
            }
            EmbedLog.debug("value = " + String.valueOf(timeDiffMs));
            // The event carries value plus every stripped ad_br_ field found in the preferences at
            // this moment.
            EventSender.send(context, "c_ad_show_duration", valueMap);
        }
        // Clearing the marker makes each recorded start yield at most one report, whether it was
        // sent or over the limit.
        EmbedPrefs.remove("last_start_time_br");
    }

    /**
     * 上报疑似误点时长，并清除计时起点缓存
     */
    public static void reportAdEarlyClickDuration(final Context context,
                                                  final long timeDiffMs) {
        // Same flow as the show-duration report, keyed instead on the ec marker, the ad_ec_
        // prefix, the early-click limit and the c_ad_early_click event; a null context also leaves
        // the marker set.
        if (context == null) {
            return;
        }
        EmbedLog.debug("call interruptECTimer()");
        if (!EmbedPrefs.contains("last_start_time_ec")) {
            return;
        }
        EmbedLog.debug("ads early click duration is " + timeDiffMs);
        // Only durations strictly below EmbedConfig.getEarlyClickDurationLimit() are sent; longer
        // ones are discarded without an event.
        if (timeDiffMs < EmbedConfig.getEarlyClickDurationLimit()) {
            Map<String, String> valueMap = new HashMap<>();
            valueMap.put("value", String.valueOf(timeDiffMs));

            Map<String, ?> allSpMap = EmbedPrefs.getAll();
            for (String key : allSpMap.keySet()) {
                // 去掉 "ad_ec_" 前缀
                if (key.startsWith("ad_ec_")) {
                    // ad_ec_ is also six chars, so ad_ec_pid becomes pid; values must be stored as
                    // Strings for this cast to succeed.
                    valueMap.put(key.substring(6), (String) allSpMap.get(key));
                    EmbedLog.debug(key.substring(6) + " = " + allSpMap.get(key));
                }
            }
            EmbedLog.debug("value = " + String.valueOf(timeDiffMs));
            EventSender.send(context, "c_ad_early_click", valueMap);
        }
        // Removed on both the sent and the over-limit path, so a start time is never reused by a
        // later call.
        EmbedPrefs.remove("last_start_time_ec");
    }

    /**
     * Reports w_purchase_request with item_id, value and target, each present only when non-empty;
     * the other purchase and subscription reports reuse this field set under their own event
     * names.
     */
    public void reportPurchaseRequest(final Context context, final String item_id,
                                      final String value,
                                      final String target) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        putPurchaseParams(params, item_id, value, target);
        EventSender.send(context, "w_purchase_request", params);
    }

    /**
     * Same three optional fields as the request report, sent as w_purchase_success.
     */
    public void reportPurchaseSuccess(final Context context, final String item_id,
                                      final String value,
                                      final String target) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        putPurchaseParams(params, item_id, value, target);
        EventSender.send(context, "w_purchase_success", params);
    }

    /**
     * Same fields again under w_purchase_cancel; a call with all three empty still sends the event
     * with an empty map.
     */
    public void reportPurchaseCancel(final Context context, final String item_id,
                                     final String value,
                                     final String target) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        putPurchaseParams(params, item_id, value, target);
        EventSender.send(context, "w_purchase_cancel", params);
    }

    /**
     * Adds to the purchase fields a description capped at 100 chars: a 150-char reason is sent as
     * chars 0 to 99, and an empty or null one is left out.
     */
    public void reportPurchaseFailed(final Context context, final String item_id,
                                     final String value,
                                     final String target,
                                     final String description) { // 失败原因，限制长度：100字符
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        Map<String, String> params = new HashMap<>();
        putPurchaseParams(params, item_id, value, target);
        if (!TextUtils.isEmpty(description)) {
            if (description.length() > 100) {
                params.put("description", description.substring(0, 100));
            } else {
                params.put("description", description);
            }
        }
        EventSender.send(context, "w_purchase_failed", params);
    }

    /**
     * Shares the w_sign_up event with reportSignUpSuccess and is told apart by result 0 versus 1;
     * type is put as given, even null, which HashMap accepts.
     */
    public void reportSignUpFailure(final Context context,
                                    final String type,
                                    final String description) { // 失败原因，限制长度：100字符
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("result", "0");
        if (!TextUtils.isEmpty(description)) {
            if (description.length() > 100) {
                params.put("description", description.substring(0, 100));
            } else {
                params.put("description", description);
            }
        }
        EventSender.send(context, "w_sign_up", params);
    }

    /**
     * Success form of w_sign_up: result 1 and type, with no description field.
     */
    public void reportSignUpSuccess(final Context context, final String type) { // 注册方式
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("result", "1");
        params.put("type", type);
        EventSender.send(context, "w_sign_up", params);
    }

    /**
     * Subscription cancel reuses the purchase field set under w_sub_cancel.
     */
    public void reportSubscriptionCancel(final Context context,
                                         final String item_id,
                                         final String value,
                                         final String target) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        putPurchaseParams(params, item_id, value, target);
        EventSender.send(context, "w_sub_cancel", params);
    }

    /**
     * Mirrors reportPurchaseFailed: the three optional purchase fields plus a description cut to
     * 100 chars, sent as w_sub_failed.
     */
    public void reportSubscriptionFailed(final Context context, final String item_id,
                                         final String value,
                                         final String target,
                                         final String description) { // 失败原因，限制长度：100字符
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        Map<String, String> params = new HashMap<>();
        putPurchaseParams(params, item_id, value, target);
        if (!TextUtils.isEmpty(description)) {
            if (description.length() > 100) {
                params.put("description", description.substring(0, 100));
            } else {
                params.put("description", description);
            }
        }
        EventSender.send(context, "w_sub_failed", params);
    }

    /**
     * Subscription request, optional purchase fields, event w_sub_request.
     */
    public void reportSubscriptionRequest(final Context context,
                                          final String item_id,
                                          final String value,
                                          final String target) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        putPurchaseParams(params, item_id, value, target);
        EventSender.send(context, "w_sub_request", params);
    }

    /**
     * Subscription success, optional purchase fields, event w_sub_success.
     */
    public void reportSubscriptionSuccess(final Context context,
                                          final String item_id,
                                          final String value,
                                          final String target) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        putPurchaseParams(params, item_id, value, target);
        EventSender.send(context, "w_sub_success", params);
    }

    /**
     * Unlike the purchase reports, both description and value are capped at 100 chars here while
     * item_id and item_type are passed whole; each field is dropped when empty.
     */
    public void reportUserAdReward(final Context context,
                                   final String item_id,
                                   final String item_type,
                                   final String description,
                                   final String value) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }

        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(item_id)) {
            params.put("item_id", item_id);
        }
        if (!TextUtils.isEmpty(item_type)) {
            params.put("item_type", item_type);
        }
        if (!TextUtils.isEmpty(description)) {
            if (description.length() > 100) {
                params.put("description", description.substring(0, 100));
            } else {
                params.put("description", description);
            }
        }
        if (!TextUtils.isEmpty(value)) {
            // A 120-char value is sent as its first 100 chars; shorter values go out unchanged.
            if (value.length() > 100) {
                params.put("value", value.substring(0, 100));
            } else {
                params.put("value", value);
            }
        }
        EventSender.send(context, "w_user_ad_reward", params);
    }

    /**
     * Reaches AppsFlyerLib only by name, so the app builds and runs without that library; a
     * missing class or method ends in the catch blocks and is logged at debug level, and catching
     * Error also covers linkage failures.
     */
    public void setAppsFlyerCustomerUserId(String customerUserId) {
        if (!EmbedConfig.appsFlyerEnabled) {
            return;
        }
        EmbedLog.info("EmbedImpl setAppsFlyerCustomerUserId Analytics: userId= " + customerUserId);
        String error = null;
        try {
            Class<?> aClass = Class.forName("com.appsflyer.AppsFlyerLib");
            Method getInstanceMethod = aClass.getMethod("getInstance");
            // getInstance is static, hence the null receiver.
            Object appsFlyerLib = getInstanceMethod.invoke(null);
            Method method = aClass.getMethod("setCustomerUserId", String.class);
            method.invoke(appsFlyerLib, customerUserId);
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error)) {
            EmbedLog.debug("EmbedImpl setAppsFlyerCustomerUserId error : " + error);
        }
    }

    /**
     * The ip from IpProvider becomes Firebase user property ip; setFireBaseProperty repeats the
     * firebaseEnabled check, so with Firebase disabled only the log line happens.
     */
    public void setFireBaseIp(Context context) {
        String ip = IpProvider.getIp();
        if (!TextUtils.isEmpty(ip)) {
            EmbedLog.info("EmbedImpl setFireBaseIp: " + ip);
            setFireBaseProperty(context, "ip", ip);
        } else {
            EmbedLog.warn("EmbedImpl setFireBaseIp failed: ip is null!");
        }
    }

    /**
     * Copies the AppsFlyer uid into Firebase property user_app_id, so it needs both
     * appsFlyerEnabled here and firebaseEnabled inside setFireBaseProperty; an empty uid sets
     * nothing.
     */
    public final void setFireBaseUserAppId(Context context) {
        if (!EmbedConfig.appsFlyerEnabled) {
            return;
        }
        EmbedLog.info("EmbedImpl setFireBaseUserAppId Analytics");
        String error = null;
        try {
            Class<?> aClass = Class.forName("com.appsflyer.AppsFlyerLib");
            Method getInstanceMethod = aClass.getMethod("getInstance");
            Object appsFlyerLib = getInstanceMethod.invoke(null);
            // getAppsFlyerUID is looked up with a Context parameter and its result is cast to
            // String before the emptiness check.
            Method getAppsFlyerUIDMethod = aClass.getMethod("getAppsFlyerUID", Context.class);
            String userId = (String) getAppsFlyerUIDMethod.invoke(appsFlyerLib, context);
            if (!TextUtils.isEmpty(userId)) {
                EmbedLog.info("EmbedImpl setFireBaseUserAppId: " + userId);
                setFireBaseProperty(context, "user_app_id", userId);
            }
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error)) {
            EmbedLog.debug("EmbedImpl setFireBaseUserAppId error : " + error);
        }
    }

    /**
     * Sets the Firebase user id by reflection; only the four checked reflection exceptions are
     * caught here, and exceptions thrown inside the Firebase calls arrive wrapped in
     * InvocationTargetException and are logged.
     */
    public void setFireBaseUserId(Context context, String userId) {
        if (!EmbedConfig.firebaseEnabled) {
            return;
        }
        EmbedLog.info("EmbedImpl setFireBaseUserId Analytics: userId= " + userId);
        // An empty id is not sent; the warning text says null but also covers the empty string.
        if (!TextUtils.isEmpty(userId)) {
            String error = null;
            try {
                Class<?> cls = Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
                Method getInstanceMethod = cls.getMethod("getInstance", Context.class);
                Object firebaseAnalytics = getInstanceMethod.invoke(null, context);
                Method setUserIdMethod = cls.getMethod("setUserId", String.class);
                setUserIdMethod.invoke(firebaseAnalytics, userId);
            } catch (ClassNotFoundException e) {
                error = String.valueOf(e);
            } catch (NoSuchMethodException e) {
                error = String.valueOf(e);
            } catch (IllegalAccessException e) {
                error = String.valueOf(e);
            } catch (InvocationTargetException e) {
                error = String.valueOf(e);
            }

            if (!TextUtils.isEmpty(error)) {
                EmbedLog.debug("EmbedImpl setFireBaseUserId error : " + error);
            }
        } else {
            EmbedLog.warn("EmbedImpl setFireBaseUserId failed: userId is null!");
        }
    }

    /**
     * Every Firebase property write in this class funnels through here; the FirebaseAnalytics
     * instance is looked up by reflection on each call rather than cached, and any failure is only
     * logged at debug level, so callers get no signal that the property was not set.
     */
    public void setFireBaseProperty(Context context, String key, String value) {
        if (!EmbedConfig.firebaseEnabled) {
            return;
        }
        EmbedLog.info("EmbedImpl setFireBaseProperty Analytics: key= " + key + ", value" +
                "= " + value);
        String error = null;
        try {
            Class<?> cls = Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
            Method getInstanceMethod = cls.getMethod("getInstance", Context.class);
            Object firebaseAnalytics = getInstanceMethod.invoke(null, context);
            Method setUserPropertyMethod = cls.getMethod("setUserProperty", String.class,
                    String.class);
            setUserPropertyMethod.invoke(firebaseAnalytics, key, value);
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error)) {
            EmbedLog.debug("EmbedImpl setFireBaseProperty error : " + error);
        }
    }

    /**
     * Same reflective pattern as the AppsFlyer setter, gated by goEventEnabled and calling
     * GoEventLib.setCustomerUserId; failures are logged and swallowed.
     */
    public void setGoEventCustomerUserId(String customerUserId) {
        if (!EmbedConfig.goEventEnabled) {
            return;
        }
        EmbedLog.info("EmbedImpl setGoEventCustomerUserId Analytics: userId= " + customerUserId);
        String error = null;
        try {
            Class<?> aClass = Class.forName("com.headspring.goevent.GoEventLib");
            Method getInstanceMethod = aClass.getMethod("getInstance");
            Object goeventLib = getInstanceMethod.invoke(null);
            Method method = aClass.getMethod("setCustomerUserId", String.class);
            method.invoke(goeventLib, customerUserId);
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error)) {
            EmbedLog.debug("EmbedImpl setGoEventCustomerUserId error : " + error);
        }
    }


    /**
     * Acts on the shared instance rather than this object, creating it first if needed, so the
     * call behaves the same whichever EmbedAnalytics it is made on.
     */
    public void updateFireBaseUserAppId(Context context) {
        if (instance == null) {
            init();
        }
        instance.setFireBaseUserAppId(context);
    }

    /**
     * Writes into the caller's map in place; null or empty arguments leave their keys out instead
     * of storing null, so a call with nothing set adds no keys.
     */
    public final void putPurchaseParams(Map<String, String> params, String item_id,
                                        String value,
                                        String target) {
        if (!TextUtils.isEmpty(item_id)) {
            params.put("item_id", item_id);
        }
        if (!TextUtils.isEmpty(value)) {
            params.put("value", value);
        }
        if (!TextUtils.isEmpty(target)) {
            params.put("target", target);
        }
    }


    /* 通用事件 */
    public void reportEvent(final Context context, final String eventName,
                            Map<String, String> params) {
        // The debug check comes before the name check, and params are forwarded as given, null
        // included, with no filtering or truncation.
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        // An empty or null event name sends nothing.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        EventSender.send(context, eventName, params);
    }

    /**
     * 打开应用
     */
    public void reportAppStart(final Context context) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        // Sent with a null parameter map, so w_app_start carries no fields.
        EventSender.send(context, "w_app_start", null);
    }

    /**
     * 首次安装
     */
    public void reportFirstInstall(final Context context) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        // The first_install flag is written only after the send call and only outside debug mode,
        // so a debug run records nothing.
        EventSender.send(context, "w_first_install", null);
        //设置首次安装已经上报
        EmbedPrefs.put("first_install", Boolean.TRUE);
    }

    /**
     * 上报登录成功
     */
    public void reportLogInSuccess(final Context context, String type) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        // Login success and failure share w_log_in and differ by result 1 or 0; type is put even
        // if null.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("result", "1");
        EventSender.send(context, "w_log_in", params);
    }

    /**
     * 上报登录失败
     */
    public void reportLogInFailure(final Context context, String type, final String reason) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("result", "0");
        // The failure reason goes out under the key description, cut to 100 chars when longer.
        if (!TextUtils.isEmpty(reason)) {
            if (reason.length() > 100) {
                params.put("description", reason.substring(0, 100));
            } else {
                params.put("description", reason);
            }
        }
        EventSender.send(context, "w_log_in", params);
    }

    /**
     * 上报登出成功
     */
    public void reportLogOutSuccess(final Context context) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        // Logout reports carry only result, 1 here or 0 on failure, plus a description on failure,
        // all under w_log_out.
        Map<String, String> params = new HashMap<>();
        params.put("result", "1");
        EventSender.send(context, "w_log_out", params);
    }

    /**
     * 上报登出失败
     */
    public void reportLogOutFailure(final Context context, final String reason) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("result", "0");
        // Same 100-char cap as the other failure reports; an empty reason sends result 0 alone.
        if (!TextUtils.isEmpty(reason)) {
            if (reason.length() > 100) {
                params.put("description", reason.substring(0, 100));
            } else {
                params.put("description", reason);
            }
        }
        EventSender.send(context, "w_log_out", params);
    }

    /**
     * 上报参与时长
     */
    public void reportEngagement(final Context context, final String time) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // time is forwarded as the given string without parsing; when empty the event is sent with
        // an empty map.
        if (!TextUtils.isEmpty(time)) {
            params.put("time", time);
        }
        EventSender.send(context, "w_engagement", params);
    }


    /**
     * 请求
     */
    public void reportAdRequest(final Context context, final String ecpm,
                                final String networkName,
                                final String pid,
                                final String type,
                                final String source,
                                final String item_id) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        // The ad reports share this field set: ecpm, pid, source and item_id pass through raw,
        // while networkName and type are translated by AdNameMapper into sdk_name and type; each
        // empty argument is left out.
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(ecpm)) {
            params.put("ecpm", ecpm);
        }
        if (!TextUtils.isEmpty(networkName)) {
            // The mapped name, not networkName itself, is what is sent as sdk_name.
            params.put("sdk_name", AdNameMapper.toSdkName(networkName));
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        }
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", AdNameMapper.toAdType(type));
        }
        if (!TextUtils.isEmpty(item_id)) {
            params.put("item_id", item_id);
        }
        EventSender.send(context, "w_ad_request", params);
    }

    /**
     * 填充
     */
    public void reportAdFill(final Context context, final String ecpm,
                             final String networkName,
                             final String pid,
                             final String type,
                             final String source,
                             final String item_id) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        // Same six optional fields and mappings as reportAdRequest, sent as w_ad_fill.
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(ecpm)) {
            params.put("ecpm", ecpm);
        }
        if (!TextUtils.isEmpty(networkName)) {
            params.put("sdk_name", AdNameMapper.toSdkName(networkName));
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        }
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", AdNameMapper.toAdType(type));
        }
        if (!TextUtils.isEmpty(item_id)) {
            params.put("item_id", item_id);
        }
        EventSender.send(context, "w_ad_fill", params);
    }

    public void reportOffsetAcquire(final Context context, final String value) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // value is the only field and is omitted when empty.
        if (!TextUtils.isEmpty(value)) {
            params.put("value", value);
        }
        EventSender.send(context, "w_offset_acquire", params);
    }

    /**
     * 展示
     */
    public void reportAdShow(final Context context, final String ecpm,
                             final String networkName,
                             final String pid,
                             final String type,
                             final String source,
                             final String item_id) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        // Same fields as the request and fill reports, under w_ad_show, an event name
        // reportAdShowDetailed also uses with extra fields.
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(ecpm)) {
            params.put("ecpm", ecpm);
        }
        if (!TextUtils.isEmpty(networkName)) {
            params.put("sdk_name", AdNameMapper.toSdkName(networkName));
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        }
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", AdNameMapper.toAdType(type));
        }
        if (!TextUtils.isEmpty(item_id)) {
            params.put("item_id", item_id);
        }
        EventSender.send(context, "w_ad_show", params);
    }

    /**
     * 曝光
     */
    public void reportAdImpression(final Context context, ILineItem lineItem,
                                   SecondaryLineItem secondaryLineItem, final String ecpm,
                                   final String networkName,
                                   final String pid,
                                   final String type,
                                   final String source,
                                   final String item_id) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        // Base fields match the other ad reports; lineItem and secondaryLineItem only feed the
        // m_-prefixed fields added below.
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (!TextUtils.isEmpty(networkName)) {
            params.put("sdk_name", AdNameMapper.toSdkName(networkName));
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", AdNameMapper.toAdType(type));
        }
        if (!TextUtils.isEmpty(ecpm)) {
            params.put("ecpm", ecpm);
        }
        if (!TextUtils.isEmpty(item_id)) {
            params.put("item_id", item_id);
        }

        /*
         * 优化专用数据，上报SecondaryLineItem；
         * SecondaryLineItem为null时，对Mobrain网络从serverExtras中取数据
         */
        try {
            if (secondaryLineItem != null) {
                // A secondary line item wins; its numeric network id is turned into a string and
                // passed through the same toSdkName mapping used for network names.
                params.put("m_sdk_name", AdNameMapper.toSdkName(String.valueOf(secondaryLineItem.getNetwork().getNetworkId())));
                params.put("m_pid", secondaryLineItem.getAdUnitId());
                params.put("m_ecpm", String.valueOf(secondaryLineItem.geteCPM()));
            } else {
                // With no secondary item, m_ fields come from the server extras of a MOBRAIN line
                // item through MobrainHelper; for any other network no m_ fields are added.
                if (lineItem.getNetwork() == Network.MOBRAIN) {

                    params.put("m_sdk_name", AdNameMapper.toSdkName(
                            String.valueOf(MobrainHelper.getAdNetworkPlatform(lineItem.getServerExtras()).getNetworkId())));
                    params.put("m_pid", MobrainHelper.getAdNetworkRitId(lineItem.getServerExtras()));
                    params.put("m_ecpm", String.valueOf(MobrainHelper.getPreEcpm(lineItem.getServerExtras())));
                }

            }
        } catch (Exception | Error e) {
            // Any failure, such as a null lineItem or a null network, is printed and swallowed.
            // m_ fields put before the throw stay, and the event is still sent below.
            e.printStackTrace();
        }

        // Sent whether or not the m_ fields were filled.
        EventSender.send(context, "w_ad_imp", params);
    }

    /**
     * 点击
     */
    public void reportAdClick(final Context context, final String ecpm,
                              final String networkName,
                              final String pid,
                              final String type,
                              final String source,
                              final String item_id) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        // Same six optional fields and mappings as the other ad reports, under w_ad_click.
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(ecpm)) {
            params.put("ecpm", ecpm);
        }
        if (!TextUtils.isEmpty(networkName)) {
            params.put("sdk_name", AdNameMapper.toSdkName(networkName));
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        }
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", AdNameMapper.toAdType(type));
        }
        if (!TextUtils.isEmpty(item_id)) {
            params.put("item_id", item_id);
        }
        EventSender.send(context, "w_ad_click", params);
    }

    /**
     * 关闭
     */
    public void reportAdClose(final Context context, final String ecpm,
                              final String networkName,
                              final String pid,
                              final String type,
                              final String source,
                              final String item_id) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        // Same field set, sent as w_ad_close.
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(ecpm)) {
            params.put("ecpm", ecpm);
        }
        if (!TextUtils.isEmpty(networkName)) {
            params.put("sdk_name", AdNameMapper.toSdkName(networkName));
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        }
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", AdNameMapper.toAdType(type));
        }
        if (!TextUtils.isEmpty(item_id)) {
            params.put("item_id", item_id);
        }
        EventSender.send(context, "w_ad_close", params);
    }

    /**
     * 奖励
     */
    public void reportAdReward(final Context context, final String ecpm,
                               final String networkName,
                               final String pid,
                               final String type,
                               final String source,
                               final String item_id) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        // Same field set, sent as w_ad_reward; reportUserAdReward is separate, taking item fields
        // and capping lengths instead of mapping ad names.
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(ecpm)) {
            params.put("ecpm", ecpm);
        }
        if (!TextUtils.isEmpty(networkName)) {
            params.put("sdk_name", AdNameMapper.toSdkName(networkName));
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        }
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", AdNameMapper.toAdType(type));
        }
        if (!TextUtils.isEmpty(item_id)) {
            params.put("item_id", item_id);
        }
        EventSender.send(context, "w_ad_reward", params);
    }

    public void reportJudge(final Context context, final String description, final String result) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        // description and result are put as given, null included, with no length cap.
        Map<String, String> params = new HashMap<>();
        params.put("description", description);
        params.put("result", result);

        EventSender.send(context, "w_judge", params);

        // After the send, a description of exactly "1" stores is_root true in EmbedPrefs; nothing
        // here clears it, and other values leave the stored flag as it was.
        if ("1".equals(description)) {
            EmbedPrefs.put("is_root", Boolean.TRUE);
        }
    }


    /**
     * Sends the same w_ad_show event name as reportAdShow, with the six base fields plus six ad_
     * fields, each added only when non-empty.
     */
    public void reportAdShowDetailed(final Context context, final String ecpm,
                                     final String networkName,
                                     final String pid,
                                     final String type,
                                     final String source,
                                     final String item_id,
                                     final String ad_info,
                                     final String advertiser,
                                     final String ad_pkg_name,
                                     final String ad_is_app,
                                     final String ad_type,
                                     final String ad_click_url
    ) {
        if (EmbedConfig.debugMode) {
            EmbedLog.info("EmbedImpl won't send event in debug mode!");
            return;
        }
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (!TextUtils.isEmpty(networkName)) {
            params.put("sdk_name", AdNameMapper.toSdkName(networkName));
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", AdNameMapper.toAdType(type));
        }
        if (!TextUtils.isEmpty(ecpm)) {
            params.put("ecpm", ecpm);
        }
        if (!TextUtils.isEmpty(item_id)) {
            params.put("item_id", item_id);
        }

        // The extra ad_ values are neither mapped through AdNameMapper nor truncated.
        if (!TextUtils.isEmpty(ad_info)) {
            params.put("ad_info", ad_info);
        }
        if (!TextUtils.isEmpty(advertiser)) {
            params.put("advertiser", advertiser);
        }

        if (!TextUtils.isEmpty(ad_pkg_name)) {
            params.put("ad_pkg_name", ad_pkg_name);
        }
        if (!TextUtils.isEmpty(ad_is_app)) {
            params.put("ad_is_app", ad_is_app);
        }

        if (!TextUtils.isEmpty(ad_type)) {
            params.put("ad_type", ad_type);
        }
        if (!TextUtils.isEmpty(ad_click_url)) {
            params.put("ad_click_url", ad_click_url);
        }

        EventSender.send(context, "w_ad_show", params);
    }

}
