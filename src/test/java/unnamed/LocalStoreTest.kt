/*
 * Exercises LocalStore against a real ObjectBox store: users saved by uid, a session token kept
 * both in Preferences and on the user, conversations merged by c_id with read marks, and message
 * paging with hongbao receipt. Messages are made by parsing server-shaped JSON, so they arrive as
 * the server would send them. Each test starts from an emptied store and is skipped when the
 * runner has no ObjectBox.
 */
package unnamed

import com.bralazo.crazy.up.AppTestRunner
import com.eldevan.apis.data.enity.User
import com.eldevan.apis.data.enity.im.Conversation
import com.eldevan.apis.data.enity.im.Message
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class LocalStoreTest {
    /**
     * The registered deserializer is what reads the nested meta and payload objects that
     * serverMessage builds into a Message.
     */
    private val gson = GsonBuilder().registerTypeAdapter(Message::class.java, Message.Deserializer()).create()

    /**
     * Sets msg_id and create_time both to msgId and the title to "t" plus msgId, so
     * serverMessage("c1", 5) has msg_id 5 and title t5.
     */
    private fun serverMessage(chat: String, msgId: Long): Message = gson.fromJson(
        """{"meta":{"msg_id":$msgId,"conversation_id":"$chat","target_id":"$chat","msg_type":"MO:hongbaoMsg","create_time":$msgId},
            "payload":{"title":"t$msgId","received":false}}""", Message::class.java)

    @Before
    fun openStore() {
        // Skips each test, rather than failing it, when the runner cannot load ObjectBox.
        assumeTrue(AppTestRunner.hasObjectBox)
        // Empties every box so that counts and pages below see only this test's data.
        LocalStore.store.removeAllObjects()
    }

    @Test
    fun storesUserSessionAndConversations() {
        LocalStore.saveUser(User().apply { uid = "u1"; nickname = "Ann"; photoWall = arrayListOf("a", "b") })
        // Saving the same uid again replaces the user rather than adding one: the count stays 1
        // and the later nickname Bob wins.
        LocalStore.saveUser(User().apply { uid = "u1"; nickname = "Bob" })
        assertEquals(1, LocalStore.store.boxFor(User::class.java).count())
        LocalStore.saveSession("tok", 99)
        assertEquals("tok", Preferences.getString("x_token", ""))
        assertEquals("tok", LocalStore.getUser()!!.sessionToken)
        assertEquals("Bob", LocalStore.getUser()!!.nickname)
        // Clearing empties the x_token preference and nulls the token but keeps the user.
        LocalStore.clearSession()
        assertEquals("", Preferences.getString("x_token", ""))
        assertNull(LocalStore.getUser()!!.sessionToken)

        val stored = LocalStore.saveConversations(listOf(Conversation().apply { c_id = "c1"; unread_msg = 3 }))
        assertEquals(1, stored.size)
        // A second save with c_id c1 updates that conversation to name Group, and markRead then
        // drops its unread count of 5 to 0.
        LocalStore.saveConversations(listOf(Conversation().apply { c_id = "c1"; name = "Group"; unread_msg = 5 }))
        LocalStore.markRead("c1")
        val conversation = LocalStore.getConversations().single()
        assertEquals("Group", conversation.name)
        assertEquals(0, conversation.unread_msg)
    }

    @Test
    fun pagesMessagesNewestFirstAndMarksHongbaoReceived() {
        // With no messages yet, findMessages gives null rather than an empty list, and
        // getLastMessageId gives -1.
        assertNull(LocalStore.findMessages("c1"))
        assertEquals(-1L, LocalStore.getLastMessageId("c1"))
        LocalStore.saveMessages((1L..5L).map { serverMessage("c1", it) })
        // A message of c2 must not appear in c1's results.
        LocalStore.saveMessage(serverMessage("c2", 9))
        // Inserting msg_id 5 again still leaves c1 with five messages.
        val saved = MessageStore.insert(serverMessage("c1", 5))
        assertTrue(saved.id > 0)
        assertEquals(5, LocalStore.findMessages("c1")!!.size)

        // Passing -1 starts from the newest: limit 3 gives 5, 4, 3, and passing the last id, 3,
        // gives the older 2 and 1.
        val first = LocalStore.getMessages("c1", -1, 3)
        assertEquals(listOf(5L, 4L, 3L), first.map { it.msg_id })
        assertEquals(listOf(2L, 1L), LocalStore.getMessages("c1", first.last().msg_id, 3).map { it.msg_id })
        // After these saves, this is the lowest msg_id stored for c1.
        assertEquals(1L, LocalStore.getLastMessageId("c1"))
        assertEquals("http", first[0].msg_from)
        assertEquals("t5", JsonParser.parseString(first[0].payload).asJsonObject["title"].asString)

        // Takes msg_id 4; the next read asks for one message older than 5, which is message 4, and
        // checks that received is now true while the title is kept.
        LocalStore.markHongbaoReceived(4)
        val payload = JsonParser.parseString(LocalStore.getMessages("c1", 5, 1)[0].payload).asJsonObject
        assertTrue(payload["received"].asBoolean)
        assertEquals("t4", payload["title"].asString)

        LocalStore.markAllLoaded("c1")
        assertTrue(LocalStore.isAllLoaded("c1"))
    }
}
