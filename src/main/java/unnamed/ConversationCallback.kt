/*
 * Handles the answer to the conversation-list request that ChatRepository enqueues. A successful
 * body with code 0 and non-null data is saved to LocalStore, and the list that saveConversations
 * returns is set into the shared conversations LiveData.
 */
package unnamed

import com.eldevan.apis.data.enity.im.Conversation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConversationCallback : Callback<ResponseWrapper<List<Conversation>>> {
    override fun onResponse(call: Call<ResponseWrapper<List<Conversation>>>, response: Response<ResponseWrapper<List<Conversation>>>) {
        if (response.isSuccessful) {
            val item = response.body()
            val newItems = item?.data
            if (item != null && item.code == 0 && newItems != null) {
                Logger.i("getConversationList isSuccessful:" + newItems.size)
                ChatRepository.getConversationsLiveData().value = LocalStore.saveConversations(newItems)
            }
        }
    }

    override fun onFailure(call: Call<ResponseWrapper<List<Conversation>>>, t: Throwable) {
        // Failures are only logged, so observers keep the cached list.
        Logger.i("getConversationList onFailure" + t.message)
    }
}
