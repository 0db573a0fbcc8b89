/*
 * Exercises ChatRepository against an AppServer. Before each test the ObjectBox store is cleared
 * and ANDROID_ID is set to dev-1; the test is skipped without ObjectBox. login logs in by device
 * and unwraps the ApiResult.Success, so most tests begin with u1 stored locally and its session
 * token saved under x_token. Results are checked in LocalStore, in Preferences and on the server.
 */
package unnamed

import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bralazo.crazy.up.AppTestRunner
import com.bralazo.crazy.up.MyApplication
import com.bralazo.crazy.up.runOnApp
import com.eldevan.apis.data.enity.User
import com.eldevan.apis.data.enity.im.Conversation
import com.eldevan.apis.data.enity.im.Message
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.delay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class ChatRepositoryTest {
    private val server = AppServer()

    @Before
    fun start() {
        assumeTrue(AppTestRunner.hasObjectBox)
        LocalStore.store.removeAllObjects()
        server.start()
        RemoteRepository.baseUrl = server.url
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "dev-1")
    }

    @After
    fun stop() = server.stop()

    /**
     * Casts straight to Success, so any failed login fails the test.
     */
    private fun login(): User = (runOnApp { ChatRepository.loginWithDevice() } as ApiResult.Success).data

    /**
     * Builds a text payload with a single content property for server messages.
     */
    private fun text(content: String) = JsonObject().apply { addProperty("content", content) }

    @Test
    fun loginStoresTheUserAndSessionAndReportsFailures() {
        val user = login()
        assertEquals("u1", user.uid)
        assertEquals("u1", LocalStore.getUser()!!.uid)
        // The saved x_token must equal the user's session token, and ImManager accepts a push made
        // with it.
        assertEquals(user.sessionToken, Preferences.getString("x_token", ""))
        assertTrue(ImManager.getInstance().push(user.sessionToken, server.addMessage("c1", "MO:textMsg", text("hi")).toString()))

        val wechat = runOnApp { ChatRepository.loginWithWechat("wx-code", "state") } as ApiResult.Success
        assertEquals("u2", wechat.data.uid)
        assertEquals("u2", ChatRepository.getCurrentUser()!!.uid)

        // With ANDROID_ID set to "0" the device login fails with 4001; with the server stopped, a
        // WeChat login fails with ConnectException.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0")
        assertEquals(ApiResult.Failure("4001"), runOnApp { ChatRepository.loginWithDevice() })
        server.stop()
        assertEquals(ApiResult.Failure("ConnectException"), runOnApp { ChatRepository.loginWithWechat("wx-code", "state") })
    }

    @Test
    fun conversationsShowStoredThenTheServers() {
        login()
        LocalStore.saveConversations(listOf(Conversation().apply { c_id = "old" }))
        server.addConversation("c1", "Group", 30)
        server.addConversation("c2", "Hourly", 60)
        // getConversationList first returns the stored list alone; the server's c1 and c2 are then
        // appended after it, and the poll waits for all three.
        assertEquals(listOf("old"), ChatRepository.getConversationList().value!!.map { it.c_id })
        runOnApp { while (ChatRepository.getConversationsLiveData().value!!.size < 3) delay(10) }
        assertEquals(listOf("old", "c1", "c2"), ChatRepository.getConversationsLiveData().value!!.map { it.c_id })
    }

    @Test
    fun messagesComePageByPageUntilAllAreLoaded() {
        login()
        repeat(5) { server.addMessage("c1", "MO:textMsg", text("m$it")) }
        // msg_id -1 asks for the newest page: of m0 to m4, three come back newest first.
        val first = runOnApp { ChatRepository.getMessageList("c1", -1, 3) }!!
        assertEquals(listOf("m4", "m3", "m2"), first.map { JsonParser.parseString(it.payload).asJsonObject["content"].asString })
        // Paging from the last msg_id returns the other two, and then an empty page marks c1 as
        // all loaded.
        val second = runOnApp { ChatRepository.getMessageList("c1", first.last().msg_id, 3) }!!
        assertEquals(2, second.size)
        assertTrue(runOnApp { ChatRepository.getMessageList("c1", second.last().msg_id, 3) }!!.isEmpty())
        assertTrue(LocalStore.isAllLoaded("c1"))
        server.addMessage("c1", "MO:textMsg", text("late"))
        // Once c1 is all loaded, a new request returns the 5 stored messages and not the late one.
        assertEquals(5, runOnApp { ChatRepository.getMessageList("c1", -1, 10) }!!.size)
    }

    @Test
    fun accountCallsReadAndRepublishTheStoredUser() {
        val user = login()
        // saveMessage returns the stored entity with an id above 0.
        val saved = ChatRepository.saveMessage(Message().apply { conversation_id = "c1"; msg_id = 1; payload = "{}" })
        assertTrue(saved.id > 0)
        val userLiveData = ChatRepository.fetchUserLiveData()
        assertEquals("u1", userLiveData.value!!.uid)
        // updateUser republishes on the same LiveData returned earlier.
        runOnApp { ChatRepository.updateUser(User().apply { uid = "other" }) }
        assertEquals("other", userLiveData.value!!.uid)

        // refreshToken replaces x_token with a new value and stores it on the local user too.
        assertTrue(runOnApp { ChatRepository.refreshToken() })
        assertNotEquals(user.sessionToken, Preferences.getString("x_token", ""))
        assertEquals(Preferences.getString("x_token", ""), LocalStore.getUser()!!.sessionToken)

        // resetSession empties x_token and clears the session token on the published user.
        ChatRepository.resetSession()
        assertEquals("", Preferences.getString("x_token", ""))
        assertNull(ChatRepository.fetchUserLiveData().value!!.sessionToken)
    }

    @Test
    fun readReceiptAndHongbaoReceiptGoThroughTheServer() {
        login()
        server.addConversation("c1", "Group", 30, unread = 2)
        LocalStore.saveConversations(listOf(Conversation().apply { c_id = "c1"; unread_msg = 2 }))
        val hongbao = server.addMessage("c1", "MO:hongbaoMsg", JsonObject().apply { addProperty("received", false) })
        // The hongbao message's msg_id is used as its order id.
        val orderId = hongbao["meta"].asJsonObject["msg_id"].asLong
        runOnApp { ChatRepository.getMessageList("c1", -1, 10) }
        // readReceipt lowers the unread count from 2 to 0 both locally and on the server.
        runOnApp { ChatRepository.readReceipt("c1") }
        assertEquals(0, LocalStore.getConversations().single().unread_msg)
        assertEquals(0, server.unread("c1"))

        // The first receipt marks the stored payload as received, and the same order a second time
        // returns false; order 12345 with true succeeds even though no message was added for it.
        assertTrue(runOnApp { ChatRepository.receiveHongbao(orderId, false) })
        assertTrue(JsonParser.parseString(LocalStore.findMessages("c1")!![0].payload).asJsonObject["received"].asBoolean)
        assertFalse(runOnApp { ChatRepository.receiveHongbao(orderId, false) })
        assertTrue(runOnApp { ChatRepository.receiveHongbao(12345, true) })
    }

    @Test
    fun sentHongbaoArriveThroughTheGateway() {
        login()
        server.addConversation("c1", "Group", 30)
        // A resumed LifecycleOwner, so observeEvent delivers at once.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle(): Lifecycle = registry
        }
        val received = ArrayList<Message>()
        MyApplication.get().appLiveDataModel.receivedMessages.observeEvent(owner) { received.addAll(it) }
        // Two messages arrive in c1, both through receivedMessages and in the local store, with
        // payload type 1.
        runOnApp { ChatRepository.notifyServerSendHongbao(2, 1, 0.5) }
        assertEquals(2, received.size)
        assertEquals(listOf("c1", "c1"), received.map { it.target_id })
        assertEquals(2, LocalStore.findMessages("c1")!!.size)
        assertEquals(1, JsonParser.parseString(received[0].payload).asJsonObject["type"].asInt)
    }

    @Test
    fun logoutClearsLocalDataOnlyWhenTheServerAccepts() {
        // Before any login, refreshToken returns false.
        assertFalse(runOnApp { ChatRepository.refreshToken() })
        login()
        server.stop()
        // A new server that never logged this user in refuses the logout, and the local user
        // stays.
        val other = AppServer().start()
        RemoteRepository.baseUrl = other.url
        assertFalse(runOnApp { ChatRepository.logout() })
        assertEquals("u1", LocalStore.getUser()!!.uid)
        other.stop()

        // After logging in to another new server, logout succeeds and clears the stored user and
        // x_token.
        val server2 = AppServer().start()
        RemoteRepository.baseUrl = server2.url
        runOnApp { ChatRepository.loginWithDevice() }
        assertTrue(runOnApp { ChatRepository.logout() })
        assertNull(LocalStore.getUser())
        assertEquals("", Preferences.getString("x_token", ""))
        server2.stop()
    }
}
