package unnamed

import androidx.lifecycle.LiveData
import com.eldevan.apis.data.enity.User

/** The rewards side's view of the account: the stored user, and the red packets it is sent. */
class RewardRepository {
    var isDebug = false

    fun getUser(): User? = LocalStore.getUser()

    /** Asks the app server to send [count] red packets of [type] worth [amount]. */
    suspend fun claimReward(type: Int, count: Int, amount: Double) = ChatRepository.notifyServerSendHongbao(count, type, amount)

    companion object {
        val instance = RewardRepository()

        val userLiveData: LiveData<User>
            get() = ChatRepository.fetchUserLiveData()

        suspend fun markHongbaoOpened(messageId: Long): Boolean = ChatRepository.receiveHongbao(messageId, true)
    }
}
