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
class ChatViewModel2Test {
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

    private fun login(): User = (runOnApp { ChatViewModel2.loginWithDevice() } as ApiResult.Success).data

    private fun text(content: String) = JsonObject().apply { addProperty("content", content) }

    @Test
    fun loginStoresTheUserAndSessionAndReportsFailures() {
        val user = login()
        assertEquals("u1", user.uid)
        assertEquals("u1", LocalStore.getUser()!!.uid)
        assertEquals(user.sessionToken, Preferences.getString("x_token", ""))
        assertTrue(ImManager.getInstance().push(user.sessionToken, server.addMessage("c1", "MO:textMsg", text("hi")).toString()))

        val wechat = runOnApp { ChatViewModel2.loginWithWechat("wx-code", "state") } as ApiResult.Success
        assertEquals("u2", wechat.data.uid)
        assertEquals("u2", ChatViewModel2.getCurrentUser()!!.uid)

        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0")
        assertEquals(ApiResult.Failure("4001"), runOnApp { ChatViewModel2.loginWithDevice() })
        server.stop()
        assertEquals(ApiResult.Failure("ConnectException"), runOnApp { ChatViewModel2.loginWithWechat("wx-code", "state") })
    }

    @Test
    fun conversationsShowStoredThenTheServers() {
        login()
        LocalStore.saveConversations(listOf(Conversation().apply { c_id = "old" }))
        server.addConversation("c1", "Group", 30)
        server.addConversation("c2", "Hourly", 60)
        assertEquals(listOf("old"), ChatViewModel2.getConversationList().value!!.map { it.c_id })
        runOnApp { while (ChatViewModel2.getConversationsLiveData().value!!.size < 3) delay(10) }
        assertEquals(listOf("old", "c1", "c2"), ChatViewModel2.getConversationsLiveData().value!!.map { it.c_id })
    }

    @Test
    fun messagesComePageByPageUntilAllAreLoaded() {
        login()
        repeat(5) { server.addMessage("c1", "MO:textMsg", text("m$it")) }
        val first = runOnApp { ChatViewModel2.getMessageList("c1", -1, 3) }!!
        assertEquals(listOf("m4", "m3", "m2"), first.map { JsonParser.parseString(it.payload).asJsonObject["content"].asString })
        val second = runOnApp { ChatViewModel2.getMessageList("c1", first.last().msg_id, 3) }!!
        assertEquals(2, second.size)
        assertTrue(runOnApp { ChatViewModel2.getMessageList("c1", second.last().msg_id, 3) }!!.isEmpty())
        assertTrue(LocalStore.isAllLoaded("c1"))
        server.addMessage("c1", "MO:textMsg", text("late"))
        assertEquals(5, runOnApp { ChatViewModel2.getMessageList("c1", -1, 10) }!!.size)
    }

    @Test
    fun accountCallsReadAndRepublishTheStoredUser() {
        val user = login()
        val saved = ChatViewModel2.saveMessage(Message().apply { conversation_id = "c1"; msg_id = 1; payload = "{}" })
        assertTrue(saved.id > 0)
        val userLiveData = ChatViewModel2.fetchUserLiveData()
        assertEquals("u1", userLiveData.value!!.uid)
        runOnApp { ChatViewModel2.updateUser(User().apply { uid = "other" }) }
        assertEquals("other", userLiveData.value!!.uid)

        assertTrue(runOnApp { ChatViewModel2.refreshToken() })
        assertNotEquals(user.sessionToken, Preferences.getString("x_token", ""))
        assertEquals(Preferences.getString("x_token", ""), LocalStore.getUser()!!.sessionToken)

        ChatViewModel2.resetSession()
        assertEquals("", Preferences.getString("x_token", ""))
        assertNull(ChatViewModel2.fetchUserLiveData().value!!.sessionToken)
    }

    @Test
    fun readReceiptAndHongbaoReceiptGoThroughTheServer() {
        login()
        server.addConversation("c1", "Group", 30, unread = 2)
        LocalStore.saveConversations(listOf(Conversation().apply { c_id = "c1"; unread_msg = 2 }))
        val hongbao = server.addMessage("c1", "MO:hongbaoMsg", JsonObject().apply { addProperty("received", false) })
        val orderId = hongbao["meta"].asJsonObject["msg_id"].asLong
        runOnApp { ChatViewModel2.getMessageList("c1", -1, 10) }
        runOnApp { ChatViewModel2.readReceipt("c1") }
        assertEquals(0, LocalStore.getConversations().single().unread_msg)
        assertEquals(0, server.unread("c1"))

        assertTrue(runOnApp { ChatViewModel2.receiveHongbao(orderId, false) })
        assertTrue(JsonParser.parseString(LocalStore.findMessages("c1")!![0].payload).asJsonObject["received"].asBoolean)
        assertFalse(runOnApp { ChatViewModel2.receiveHongbao(orderId, false) })
        assertTrue(runOnApp { ChatViewModel2.receiveHongbao(12345, true) })
    }

    @Test
    fun sentHongbaoArriveThroughTheGateway() {
        login()
        server.addConversation("c1", "Group", 30)
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle(): Lifecycle = registry
        }
        val received = ArrayList<Message>()
        MyApplication.get().appLiveDataModel.receivedMessages.observeEvent(owner) { received.addAll(it) }
        runOnApp { ChatViewModel2.notifyServerSendHongbao(2, 1, 0.5) }
        assertEquals(2, received.size)
        assertEquals(listOf("c1", "c1"), received.map { it.target_id })
        assertEquals(2, LocalStore.findMessages("c1")!!.size)
        assertEquals(1, JsonParser.parseString(received[0].payload).asJsonObject["type"].asInt)
    }

    @Test
    fun logoutClearsLocalDataOnlyWhenTheServerAccepts() {
        assertFalse(runOnApp { ChatViewModel2.refreshToken() })
        login()
        server.stop()
        val other = AppServer().start()
        RemoteRepository.baseUrl = other.url
        assertFalse(runOnApp { ChatViewModel2.logout() })
        assertEquals("u1", LocalStore.getUser()!!.uid)
        other.stop()

        val server2 = AppServer().start()
        RemoteRepository.baseUrl = server2.url
        runOnApp { ChatViewModel2.loginWithDevice() }
        assertTrue(runOnApp { ChatViewModel2.logout() })
        assertNull(LocalStore.getUser())
        assertEquals("", Preferences.getString("x_token", ""))
        server2.stop()
    }
}
