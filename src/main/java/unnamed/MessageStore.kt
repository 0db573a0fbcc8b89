/*
 * Inserts through LocalStore.saveMessage, which replaces a stored message with the same msg_id.
 */
package unnamed

import com.eldevan.apis.data.enity.im.Message

object MessageStore {
    fun insert(msg: Message): Message = LocalStore.saveMessage(msg)
}
