package unnamed

import com.eldevan.apis.data.enity.MyObjectBox
import com.eldevan.apis.data.enity.User
import com.eldevan.apis.data.enity.im.Conversation
import com.eldevan.apis.data.enity.im.Conversation_
import com.eldevan.apis.data.enity.im.Message
import com.eldevan.apis.data.enity.im.Message_
import com.google.gson.JsonParser
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder.StringOrder.CASE_SENSITIVE

/** The user, conversations and messages in ObjectBox (in the app's files folder), and a key-value side. */
object LocalStore {
    val instance: Preferences get() = Preferences

    val store: BoxStore by lazy { MyObjectBox.builder().androidContext(AppContext.get()).build() }
    private val users get() = store.boxFor(User::class.java)
    private val conversations get() = store.boxFor(Conversation::class.java)
    private val messages get() = store.boxFor(Message::class.java)

    fun getUser(): User? = users.query().build().findFirst()

    fun saveUser(user: User) {
        user.id = getUser()?.id ?: 0
        users.put(user)
    }

    fun saveSession(token: String?, exp: Long) {
        Preferences.putString("x_token", token)
        getUser()?.let {
            it.sessionToken = token
            it.sessionExp = exp
            users.put(it)
        }
    }

    fun clearSession() {
        Preferences.remove("x_token")
        getUser()?.let {
            it.sessionToken = null
            it.sessionExp = 0
            users.put(it)
        }
    }

    fun getConversations(): List<Conversation> = conversations.all

    /** Adds or updates each conversation by its c_id; returns all that are stored. */
    fun saveConversations(list: List<Conversation>): List<Conversation> {
        for (conversation in list) {
            conversation.id = findConversation(conversation.c_id)?.id ?: 0
        }
        conversations.put(list)
        return getConversations()
    }

    private fun findConversation(chatId: String?): Conversation? =
        conversations.query().equal(Conversation_.c_id, chatId ?: "", CASE_SENSITIVE).build().findFirst()

    fun isAllLoaded(chatId: String): Boolean = Preferences.getBoolean("all_loaded_$chatId", false)

    fun markAllLoaded(chatId: String) = Preferences.putBoolean("all_loaded_$chatId", true)

    /** At most [limit] messages of the chat older than [msgId], newest first; -1 and -2 read from the newest. */
    fun getMessages(chatId: String, msgId: Long, limit: Int): List<Message> {
        val builder = messages.query().equal(Message_.conversation_id, chatId, CASE_SENSITIVE)
        if (msgId >= 0) builder.less(Message_.msg_id, msgId)
        return builder.orderDesc(Message_.msg_id).build().find(0, limit.toLong())
    }

    /** The msg_id of the oldest stored message of the chat, the last of a newest-first list; -1 when none. */
    fun getLastMessageId(chatId: String): Long =
        messages.query().equal(Message_.conversation_id, chatId, CASE_SENSITIVE).notNull(Message_.msg_id)
            .order(Message_.msg_id).build().findFirst()?.msg_id ?: -1L

    fun saveMessages(list: List<Message>) {
        list.forEach { saveMessage(it) }
    }

    /** Stores the message, replacing a stored one with the same msg_id; returns it with its id. */
    fun saveMessage(msg: Message): Message = store.callInTx {
        if (msg.id == 0L && msg.msg_id != null) {
            msg.id = findMessage(msg.msg_id)?.id ?: 0
        }
        messages.put(msg)
        msg
    }

    private fun findMessage(msgId: Long): Message? =
        messages.query().equal(Message_.msg_id, msgId).build().findFirst()

    /** The chat's messages, newest first, or null when it has none. */
    fun findMessages(chatId: String): List<Message>? =
        getMessages(chatId, -1, Int.MAX_VALUE).ifEmpty { null }

    fun markRead(chatId: String) {
        findConversation(chatId)?.let {
            it.unread_msg = 0
            conversations.put(it)
        }
    }

    fun markHongbaoReceived(orderId: Long) {
        val msg = findMessage(orderId) ?: return
        val payload = JsonParser.parseString(msg.payload ?: "{}").asJsonObject
        payload.addProperty("received", true)
        msg.payload = payload.toString()
        messages.put(msg)
    }
}
