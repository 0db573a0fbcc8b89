/*
 * Keeps one conversation's messages in LiveData, newest first by msg_id, and fills it from
 * ChatRepository in pages of PAGE_SIZE. setConversationId must come first, since every load passes
 * the stored id. loadMessages shows the stored page (-2), then the server page (-1), and sends the
 * read receipt; loadMore asks for the page older than the last shown msg_id. Results and sent
 * messages go through merge or addMessage, which drop repeats by id, and all coroutines run on the
 * main thread until the ViewModel is cleared.
 */
package com.bralazo.crazy.up.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.eldevan.apis.data.enity.im.ContentMessage
import com.eldevan.apis.data.enity.im.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ChatRepository
import unnamed.GsonUtils

/** One conversation's messages, newest first, over ChatRepository. */
class ChatViewModel : ViewModel() {
    private val messages = MutableLiveData<List<Message>>(emptyList())
    private var conversationId = ""
    private var loading = false
    private var allLoaded = false
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCleared() = scope.cancel()

    fun setConversationId(id: String) {
        conversationId = id
    }

    fun getMessages(): LiveData<List<Message>> = messages

    /** The stored messages at once, then the server's, and the read receipt. */
    fun loadMessages() {
        loadHelperMessages()
        scope.launch {
            ChatRepository.getMessageList(conversationId, -1, PAGE_SIZE)?.let { merge(it) }
            ChatRepository.readReceipt(conversationId)
        }
    }

    /** The stored messages only. */
    fun loadHelperMessages() {
        scope.launch {
            ChatRepository.getMessageList(conversationId, -2, PAGE_SIZE)?.let { merge(it) }
        }
    }

    /** Shows [page] with the messages already shown (added meanwhile ones too), newest first. */
    private fun merge(page: List<Message>) {
        // distinctBy keeps the first copy, so a message already shown wins over the page's copy
        // with the same id. Example: shown id 7 (msg_id 50) plus page ids 7 and 6 (msg_id 40) give
        // [7, 6].
        messages.value = (messages.value.orEmpty() + page).distinctBy { it.id }.sortedByDescending { it.msg_id }
    }

    fun addMessage(message: Message) {
        val list = messages.value.orEmpty()
        if (list.none { it.id == message.id }) messages.value = listOf(message) + list
    }

    /** The next older page, after the oldest shown message. */
    fun loadMore() {
        // The list is sorted newest first, so its last item is the oldest; with nothing shown
        // there is no anchor and no request.
        val oldest = messages.value.orEmpty().lastOrNull()?.msg_id ?: return
        if (loading || allLoaded) return
        loading = true
        scope.launch {
            val page = ChatRepository.getMessageList(conversationId, oldest, PAGE_SIZE).orEmpty()
            // An empty page, or a null result turned empty by orEmpty, sets allLoaded and stops
            // further paging for this ViewModel.
            allLoaded = page.isEmpty()
            merge(page)
            loading = false
        }
    }

    /** Stores a text message from the user and shows it as the newest. */
    fun sendMessage(text: String, conversationId: String, category: Int) {
        val user = ChatRepository.getCurrentUser()
        val content = ContentMessage().apply {
            nickname = user?.nickname
            headimgurl = user?.headimgurl
            content = text
        }
        val now = System.currentTimeMillis()
        val message = Message().apply {
            this.conversation_id = conversationId
            target_id = conversationId
            sender_user_id = user?.uid
            msg_type = "MO:textMsg"
            msg_id = now
            create_time = now
            payload = GsonUtils.toJson(content, ContentMessage::class.java)
        }
        // The stored copy is shown; addMessage prepends it only if no shown message has its id.
        addMessage(ChatRepository.saveMessage(message))
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
