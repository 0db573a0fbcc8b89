/*
 * Serves a JSON HTTP API on a free loopback port, with users, sessions, conversations and messages
 * held in memory. Each request is handled under a lock on the server; query and body parameters
 * are merged into one map, and each path yields a code and data pair, sent as code, msg and data
 * with HTTP status 200 even when the code is an error. Most paths need a known uid and give 4004
 * otherwise. Login maps an account key to a uid such as u1 and issues a UUID session lasting seven
 * days; sending hongbao adds messages to the first conversation and pushes them to each session of
 * that user.
 */
package unnamed

import com.eldevan.apis.data.enity.User
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

/**
 * Stand-in for the app server (the real one is not here): the HTTP API that RemoteRepository
 * calls, on this machine's loopback address, with users, sessions, conversations, messages and
 * hongbao state in memory. Messages it sends go out through the IM gateway stand-in (ImManager).
 */
class AppServer {
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val users = LinkedHashMap<String, User>()
    private val accounts = HashMap<String, String>()
    private val sessions = HashMap<String, String>()
    private val conversations = ArrayList<JsonObject>()
    private val messages = ArrayList<JsonObject>()
    val invites = HashMap<String, String>()
    /** Each red-packet request: "uid type count amount". */
    val hongbaoRequests = ArrayList<String>()
    private var nextMsgId = 1000L

    val url: String get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
    }

    fun start(): AppServer = apply { server.start() }

    fun stop() = server.stop(0)

    fun addConversation(cId: String, name: String, category: Int, unread: Int = 0) {
        conversations.add(JsonObject().apply {
            addProperty("c_id", cId); addProperty("name", name); addProperty("icon", "")
            addProperty("category", category); addProperty("type", 1); addProperty("unread_msg", unread)
        })
    }

    /** Adds a message of [msgType] with [payload] to the conversation; returns its msg_id. */
    @Synchronized
    fun addMessage(chatId: String, msgType: String, payload: JsonObject, sender: String = "system"): JsonObject {
        val meta = JsonObject().apply {
            addProperty("msg_id", ++nextMsgId); addProperty("conversation_id", chatId); addProperty("target_id", chatId)
            addProperty("target_type", "group"); addProperty("msg_type", msgType); addProperty("sender_user_id", sender)
            addProperty("create_time", System.currentTimeMillis()); addProperty("persisted", 1); addProperty("counted", 1)
        }
        return JsonObject().apply { add("meta", meta); add("payload", payload) }.also { messages.add(it) }
    }

    fun unread(chatId: String): Int? = conversation(chatId)?.get("unread_msg")?.asInt

    private fun conversation(chatId: String?) = conversations.firstOrNull { it["c_id"].asString == chatId }

    private fun params(exchange: HttpExchange): Map<String, String> {
        val text = (exchange.requestURI.rawQuery ?: "") + "&" + exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        return text.split("&").filter { "=" in it }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
    }

    private fun handle(exchange: HttpExchange) {
        val p = params(exchange)
        val uid = p["uid"].orEmpty()
        val known = uid in users
        val answer: Pair<Int, Any?> = when (exchange.requestURI.path) {
            "/login/device" -> login("device:" + p["device_id"].orEmpty(), p["device_id"], p["ref_from"])
            "/login/wechat" -> login("wechat:" + p["code"].orEmpty(), p["code"], p["ref_from"])
            "/token/refresh" -> if (known) 0 to newSession(users.getValue(uid)) else 4004 to null
            "/logout" -> if (known) 0 to sessions.values.removeAll { it == uid } else 4004 to null
            "/conversations" -> if (known) 0 to conversations else 4004 to null
            "/messages" -> if (known) 0 to page(p["chat_id"], p["msg_id"]!!.toLong(), p["limit"]!!.toInt()) else 4004 to null
            "/read_receipt" -> conversation(p["chat_id"])?.takeIf { known }?.let { it.addProperty("unread_msg", 0); 0 to null } ?: (4005 to null)
            "/hongbao/receive" -> receive(p["order_id"]!!.toLong())
            "/hongbao/send" -> if (known) 0 to sendHongbao(uid, p["count"]!!.toInt(), p["type"]!!.toInt(), p["amount"]!!.toDouble()) else 4004 to null
            "/invite" -> if (known) 0 to invites.put(uid, p["master_uid"].orEmpty()) else 4004 to null
            else -> 404 to null
        }
        val body = gson.toJson(mapOf("code" to answer.first, "msg" to if (answer.first == 0) "ok" else "error", "data" to answer.second))
            .toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun login(account: String, credential: String?, refFrom: String?): Pair<Int, Any?> {
        if (credential.isNullOrBlank() || credential == "0") return 4001 to null
        val uid = accounts.getOrPut(account) { "u" + (users.size + 1) }
        val user = users.getOrPut(uid) {
            User().apply {
                this.uid = uid
                nickname = "用户" + uid.drop(1)
                headimgurl = ""
                f_device_id = credential
                is_new = true
            }
        }
        if (!refFrom.isNullOrBlank()) invites[uid] = refFrom
        return 0 to newSession(user)
    }

    private fun newSession(user: User): User {
        val token = UUID.randomUUID().toString()
        sessions[token] = user.uid
        user.sessionToken = token
        user.sessionExp = System.currentTimeMillis() / 1000 + 7 * 24 * 3600
        user.gateAddr = url + "im"
        return user
    }

    private fun page(chatId: String?, msgId: Long, limit: Int) = messages
        .filter { it["meta"].asJsonObject["conversation_id"].asString == chatId }
        .filter { msgId <= 0 || it["meta"].asJsonObject["msg_id"].asLong < msgId }
        .sortedByDescending { it["meta"].asJsonObject["msg_id"].asLong }
        .take(limit)

    private fun receive(orderId: Long): Pair<Int, Any?> {
        val payload = messages.firstOrNull { it["meta"].asJsonObject["msg_id"].asLong == orderId }
            ?.get("payload")?.asJsonObject ?: return 4006 to null
        if (payload["received"]?.asBoolean == true) return 4006 to null
        payload.addProperty("received", true)
        return 0 to null
    }

    /** Sends [count] hongbao messages of [type] and [amount] to the user's first conversation. */
    private fun sendHongbao(uid: String, count: Int, type: Int, amount: Double): Int {
        hongbaoRequests.add("$uid $type $count $amount")
        val chatId = conversations.firstOrNull()?.get("c_id")?.asString ?: "system"
        repeat(count) {
            val message = addMessage(chatId, "MO:hongbaoMsg", JsonObject().apply {
                addProperty("nickname", "系统"); addProperty("headimgurl", ""); addProperty("title", "${amount}元红包")
                addProperty("type", type); addProperty("validdate", System.currentTimeMillis() / 1000 + 3600)
                addProperty("received", false)
            })
            sessions.filterValues { it == uid }.keys.forEach { ImManager.getInstance().push(it, message.toString()) }
        }
        return count
    }
}
