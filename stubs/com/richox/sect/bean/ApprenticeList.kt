/*
 * total is set by the caller, apart from this page's list.
 */
package com.richox.sect.bean

/** Stand-in for the rewards SDK's page of apprentices. */
class ApprenticeList(val pageIndex: Int, val pageSize: Int, val total: Int, val apprenticeList: List<Apprentice>) {
    class Apprentice(
        val apprenticeUid: String,
        val masterUid: String,
        val isHasVerified: Boolean,
        val unclaimedContribution: Double,
        val totalContribution: Double,
        val currentLevel: Int,
        val dailyRewardMap: Map<String, Double>
    )
}
