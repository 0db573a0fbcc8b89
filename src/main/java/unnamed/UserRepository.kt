/*
 * Shared instance that forwards invite-relation updates to RemoteRepository's invite endpoint.
 */
package unnamed

class UserRepository {
    suspend fun updateInviteRelation(uid: String, masterUid: String) = RemoteRepository.updateInviteRelation(uid, masterUid)

    companion object {
        val instance = UserRepository()
    }
}
