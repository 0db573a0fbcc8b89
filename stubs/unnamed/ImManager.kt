package unnamed

import com.bralazo.crazy.up.MyApplication
import com.eldevan.apis.data.enity.im.Message
import com.google.gson.GsonBuilder

/**
 * Stand-in for the IM gateway connection (the gateway is not here). [connect] opens a session for
 * a token; the app-server stand-in delivers a message for that token through [push]: it is parsed
 * with Message.Deserializer, stored, handed to the callback and posted to the app's received
 * messages.
 */
class ImManager private constructor() {
    abstract class Callback {
        abstract fun onStatus(status: Int)
        abstract fun onMessage(msg: String)
    }

    private var token: String? = null
    private var callback: Callback? = null
    private val gson = GsonBuilder().registerTypeAdapter(Message::class.java, Message.Deserializer()).create()

    fun connect(token: String, callback: Callback) {
        this.token = token
        this.callback = callback
        callback.onStatus(if (token.isEmpty()) STATUS_REFUSED else STATUS_CONNECTED)
    }

    /** Delivers [json] (a server message) when the session of [token] is connected. */
    fun push(token: String, json: String): Boolean {
        if (token.isEmpty() || token != this.token) return false
        val message = ChatRepository.saveMessage(gson.fromJson(json, Message::class.java))
        callback?.onMessage(json)
        MyApplication.get().appLiveDataModel.receivedMessages.post(listOf(message))
        return true
    }

    companion object {
        const val STATUS_CONNECTED = 1
        const val STATUS_REFUSED = -1
        private val instance = ImManager()

        @JvmStatic
        fun getInstance(): ImManager = instance
    }
}
