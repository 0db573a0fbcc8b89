package unnamed

/** The user's contribution and cash as last read from the rewards SDK. */
class UserCache {
    var contribution = 0.0
    var cash = 0.0

    companion object {
        val instance = UserCache()
    }
}
