package unnamed

/** A page of apprentices with their user info. */
class FissionUsersList {
    var pageSize = 0
    var pageIndex = 0
    var total = 0
    var list: List<ApprenticeItem?> = emptyList()
}
