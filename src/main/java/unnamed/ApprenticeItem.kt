package unnamed

/** An apprentice joined with its user info. */
data class ApprenticeItem(
    val name: String?,
    val avatar: String?,
    val userId: String,
    val apprenticeUid: String,
    val masterUid: String,
    val hasVerified: Boolean,
    val unclaimedContribution: Double,
    val totalContribution: Double,
    val currentLevel: Int,
    val dailyRewardMap: Map<String, Double>
)
