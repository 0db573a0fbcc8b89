/*
 * Keeps contributions and apprentices in memory and answers through RichOX.withUser, so each call
 * fails with 4010 before init or without a user.
 */
package com.richox.sect

import com.richox.base.CommonCallback
import com.richox.base.RichOX
import com.richox.base.RichOXUser
import com.richox.sect.bean.ApprenticeList
import com.richox.sect.bean.Contribution
import com.richox.sect.bean.TransformInfo

/**
 * Stand-in for the rewards SDK's sect (master and apprentices): contributions, their transform
 * into cash at [cashPerContribution], and the apprentices of each master, in memory.
 */
object RichOXSect {
    val contributions = HashMap<String, Double>()
    val apprentices = ArrayList<ApprenticeList.Apprentice>()
    var cashPerContribution = 0.01

    fun getContribution(id: String, callback: CommonCallback<Contribution>) =
        RichOX.withUser(callback) { callback.onSuccess(Contribution(contributions[id] ?: 0.0)) }

    fun transform(callback: CommonCallback<TransformInfo>) = RichOX.withUser(callback) { uid ->
        val user = RichOXUser.users.getOrPut(uid) { com.richox.base.bean.user.UserBean(uid, null, 0.0) }
        user.cash += (contributions.remove(uid) ?: 0.0) * cashPerContribution
        callback.onSuccess(TransformInfo(0.0, user.cash))
    }

    fun getApprenticeList(pageIndex: Int, pageSize: Int, status: Int, callback: CommonCallback<ApprenticeList>) =
        RichOX.withUser(callback) { uid ->
            val mine = apprentices.filter { it.masterUid == uid && (status == 0 || it.isHasVerified == (status == 1)) }
            callback.onSuccess(ApprenticeList(pageIndex, pageSize, mine.size, mine.drop(pageIndex * pageSize).take(pageSize)))
        }
}
