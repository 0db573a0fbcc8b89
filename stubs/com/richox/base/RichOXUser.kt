package com.richox.base

import com.richox.base.bean.user.SpecificUserInfo
import com.richox.base.bean.user.UserBean

/** Stand-in for the rewards SDK's users: each user's info and bound account, in memory. */
object RichOXUser {
    val users = LinkedHashMap<String, UserBean>()
    val profiles = HashMap<String, SpecificUserInfo>()
    /** Users whose info the SDK answers as a success with no user object. */
    val withoutInfo = HashSet<String>()

    private fun user(uid: String) = users.getOrPut(uid) { UserBean(uid, null, 0.0) }

    fun getUserInfo(callback: CommonCallback<UserBean?>) = RichOX.withUser(callback) { callback.onSuccess(if (it in withoutInfo) null else user(it)) }

    fun startBindAccount(type: String, openId: String?, token: String, callback: CommonCallback<UserBean?>) =
        RichOX.withUser(callback) {
            if (token.isBlank() || openId.isNullOrBlank()) {
                callback.onFailed(4002, "invalid $type token")
            } else {
                callback.onSuccess(user(it).apply { wechatOpenId = openId })
            }
        }

    fun getSpecificUsersInfo(userIds: List<String>, callback: CommonCallback<List<SpecificUserInfo>?>) =
        RichOX.withUser(callback) { callback.onSuccess(userIds.mapNotNull { id -> profiles[id] }) }
}
