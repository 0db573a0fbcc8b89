/*
 * Singleton that sits between the UI and two stores for chat: LocalStore for cached data and
 * RemoteRepository for the server. It keeps conversation and user state in two LiveData holders.
 * Most reads answer from the cache, fetch from the network, save the result locally, then
 * republish the conversation list. Login methods save the user and session and store the gate
 * address, then open the IM connection and answer from userLiveData. Network errors are caught and
 * returned as null, false or Failure.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.eldevan.apis.data.enity.User
import com.eldevan.apis.data.enity.im.Conversation
import com.eldevan.apis.data.enity.im.Message
import com.eldevan.apis.data.fission.RichFissionManager
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ChatRepository {

    /**
     * Returned as mutable so ConversationCallback can set the saved list into it directly.
     */
    fun getConversationsLiveData(): MutableLiveData<List<Conversation>> = conversationsLiveData
    private val conversationsLiveData = MutableLiveData<List<Conversation>>()
    private val userLiveData = MutableLiveData<User>()

    fun getConversationList(): LiveData<List<Conversation>> {
        // Throws if no user is stored. Because it uses setValue, it must be called on the main
        // thread.
        val user = LocalStore.getUser()!!
        Logger.i("getConversationList user!!.uid:" + user.uid)
        // The cached list below is shown at once; ConversationCallback replaces it when the
        // enqueued request answers.
        RemoteRepository.getConversationList(user.uid).enqueue(ConversationCallback())
        conversationsLiveData.value = LocalStore.getConversations()
        return conversationsLiveData
    }
    
    fun fetchUserLiveData(): LiveData<User> {
        val user = LocalStore.getUser()
        userLiveData.value = user
        return userLiveData
    }

    /**
     * Returns null on a non-zero code, on null data or on any exception. Once markAllLoaded has
     * run for a chat, every later call reads only from local storage.
     */
    suspend fun getMessageList(chatId: String, msgId: Long, limit: Int): List<Message>? {
        // msgId -2 reads only local messages; -1 starts the remote query from the stored message id
        if(LocalStore.isAllLoaded(chatId) || msgId ==-2L) {
            Log.d("ChatViewModel", "get from local")
            return LocalStore.getMessages(chatId, msgId, limit)
        }
        // For example, msgId -1 with a last stored id of 500 queries the server from 500, yet the
        // final local read below still passes -1, not 500.
        val localMsgId = if(msgId == -1L) LocalStore.getLastMessageId(chatId) else msgId
        return withContext(Dispatchers.IO) {
            try {
                Log.d("ChatViewModel", "get from remote")
                // An empty uid is sent when no user is stored.
                val userId = LocalStore.getUser()?.uid ?: ""
                val resp = RemoteRepository.getMessageList(userId, chatId, localMsgId, limit)
                if (resp.code == 0 && resp.data != null) {
                    // An empty page means the server has no more history, so later calls skip the
                    // network.
                    if(resp.data.isEmpty()) {
                        LocalStore.markAllLoaded(chatId)
                    } else {
                        LocalStore.saveMessages(resp.data)
                    }
                    // Uses postValue because this code runs on the IO dispatcher.
                    conversationsLiveData.postValue(LocalStore.getConversations())
                    LocalStore.getMessages(chatId, msgId, limit)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    fun getCurrentUser(): User? {
        return LocalStore.getUser()

    }

    /**
     * Posts rather than sets, so it can be called off the main thread.
     */
    fun saveMessage(msg: Message): Message {
        val savedMsg = LocalStore.saveMessage(msg)
        conversationsLiveData.postValue(LocalStore.getConversations())
        return savedMsg
    }

    /**
     * Failure carries the response code as text, or the exception's simple class name.
     */
    suspend fun loginWithDevice(): ApiResult<User> {
        return try {
            val refFrom = RichFissionManager.getInstallMasterUid()
            // The invite property is set only when a referrer uid exists; refFrom is passed to the
            // server even when it is null or blank.
            if(!refFrom.isNullOrBlank()) {
                val params = HashMap<String, Any>()
                params["is_invited"] = true
                EventTracker.setProperties(params)
            }
            val resp = RemoteRepository.loginWithDevice(refFrom)
            if (resp.code == 0 && resp.data != null) {
                val user = resp.data
                LocalStore.saveUser(user)
                LocalStore.saveSession(user.sessionToken, user.sessionExp)
                Preferences.putString("ws", user.gateAddr)
                // Connects with the x_token preference, not the session token just saved; both
                // callback methods ignore their events.
                ImManager.getInstance().connect(Preferences.getString("x_token", ""), object : ImManager.Callback() {
                    override fun onStatus(status: Int) {
                    }

                    override fun onMessage(msg: String) {
                    }
                })
                // Switches to Main because fetchUserLiveData uses setValue. If no user can be read
                // back, the !! throws and the catch turns it into Failure.
                withContext(Dispatchers.Main) {
                    ApiResult.Success(fetchUserLiveData().value!!)
                }
            } else {
                ApiResult.Failure(resp.code.toString())
            }
        } catch (e: Exception) {
            ApiResult.Failure(e::class.simpleName)
        }
    }

    /**
     * Same flow as loginWithDevice, plus logging; the invite property here is the string "true",
     * not a boolean.
     */
    suspend fun loginWithWechat(code: String, state: String): ApiResult<User> {
        return try {
            val refFrom = RichFissionManager.getInstallMasterUid()
            if(!refFrom.isBlank()) {
                val params = HashMap<String, Any>()
                params["is_invited"] = "true"
                EventTracker.setProperties(params)
            }
            Logger.i("wechatLogin loginWithWechat start")
            val resp = RemoteRepository.loginWithWechat(code, state, refFrom)
            Logger.i("response:" + resp.code + " " + resp.msg)
            if (resp.code == 0 && resp.data != null) {
                val user = resp.data
                LocalStore.saveUser(user)
                LocalStore.saveSession(user.sessionToken, user.sessionExp)
                Preferences.putString("ws", user.gateAddr)
                ImManager.getInstance().connect(Preferences.getString("x_token", ""), object : ImManager.Callback() {
                    override fun onStatus(status: Int) {
                    }

                    override fun onMessage(msg: String) {
                    }
                })
                withContext(Dispatchers.Main) {
                    ApiResult.Success(fetchUserLiveData().value!!)
                }
            } else {
                Logger.i("wechatLogin loginWithWechat Failure" + resp.code.toString())
                ApiResult.Failure(resp.code.toString())
            }
        } catch (e: Exception) {
            Logger.i("wechatLogin loginWithWechat Exception" + e::class.simpleName)
            ApiResult.Failure(e::class.simpleName)
        }
    }

    suspend fun logout(): Boolean {
        return try {
            val uid = LocalStore.getUser()?.uid ?: ""
            val resp = RemoteRepository.logout(uid)
            if(resp.code == 0) {
                // Runs on Main because resetSession republishes the user with setValue. A non-zero
                // code leaves local state as it was.
                withContext(Dispatchers.Main) {
                    AppCleaner.clear()
                    resetSession()
                }
                return true
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The response is ignored and errors are swallowed, so callers get no result.
     */
    suspend fun notifyServerSendHongbao(count: Int, type: Int, amount: Double) {
        try {
            val uid = LocalStore.getUser()?.uid ?: ""
            RemoteRepository.notifyServerSendHongbao(uid, count, type, amount)
        } catch (e: Exception) {
        }
    }

    suspend fun readReceipt(chatId: String) {
        try {
            val uid = LocalStore.getUser()?.uid ?: ""
            // The msg_id of the first message findMessages returns is sent as the read position,
            // or -1 when there are none.
            val maxMsgId = LocalStore.findMessages(chatId)?.get(0)?.msg_id ?: -1L
            val resp = RemoteRepository.readReceipt(uid, chatId, maxMsgId)
            if (resp.code == 0) {
                LocalStore.markRead(chatId)
                // Uses setValue, so this must resume on the main thread.
                conversationsLiveData.value = LocalStore.getConversations()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * With localOnly set, the order is marked received without contacting the server.
     */
    suspend fun receiveHongbao(orderId: Long, localOnly: Boolean): Boolean {
        if (localOnly) {
            LocalStore.markHongbaoReceived(orderId)
            return true
        }
        return try {
            val uid = LocalStore.getUser()?.uid ?: ""
            val resp = RemoteRepository.receiveHongbao(uid, orderId)
            if (resp.code == 0) {
                LocalStore.markHongbaoReceived(orderId)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns false when there is no stored user, when the uid is blank, on a failed response or
     * on an exception. Only success replaces the stored session.
     */
    suspend fun refreshToken(): Boolean {
        val user = LocalStore.getUser()
        val uid = user?.uid ?: return false
        if(uid.isBlank()) return false
        try {
            val resp = RemoteRepository.refreshToken(uid)
            if (resp.code == 0 && resp.data != null) {
                val data = resp.data
                LocalStore.saveSession(data.sessionToken, data.sessionExp)
                return true
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    fun updateUser(user: User) {
        // Only the LiveData changes; LocalStore keeps the previously saved user.
        userLiveData.postValue(user)
    }

    fun resetSession() {
        // After the session is cleared, the stored user is read back into userLiveData with
        // setValue, so this needs the main thread.
        LocalStore.clearSession()
        fetchUserLiveData()
    }
}
