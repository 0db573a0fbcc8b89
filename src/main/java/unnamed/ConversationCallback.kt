package unnamed

import com.eldevan.apis.data.enity.im.Conversation

class ConversationCallback : yn1<ResponseWrapper<List<Conversation>>> {
    override fun b(call: wn1<ResponseWrapper<List<Conversation>>>, response: lo1<ResponseWrapper<List<Conversation>>>) {
        if (response.d()) {
            val item = response.a()
            val newItems = item?.data
            // Only a body with code 0 and non-null data replaces the published list.
            if (item != null && item.code == 0 && newItems != null) {
                Logger.i("getConversationList isSuccessful:" + newItems!!.size)
                ChatViewModel2.getConversationsLiveData().value = LocalStore.saveConversations(newItems)
            }
        }
    }

    override fun a(call: wn1<ResponseWrapper<List<Conversation>>>, t: Throwable) {
        // The cached list stays as published.
        Logger.i("getConversationList onFailure" + t.message)
    }
}
