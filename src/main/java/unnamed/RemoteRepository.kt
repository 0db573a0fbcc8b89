/*
 * Calls the app server's HTTP endpoints through a Retrofit client that api() builds on first use
 * and caches in api. Changing baseUrl drops that cache, so the next call builds a client for the
 * new address. The Gson converter parses Message through Message.Deserializer, and Retrofit
 * callbacks are posted to the main looper. The object's own functions only forward to AppApi,
 * except device login, which supplies the device id itself.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.eldevan.apis.data.enity.User
import com.eldevan.apis.data.enity.im.Conversation
import com.eldevan.apis.data.enity.im.Message
import com.google.gson.GsonBuilder
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The app server's HTTP API. Its address is the setting [baseUrl]. */
object RemoteRepository {
    /**
     * Taken from the app.server.url system property when it is set, else a local default. Retrofit
     * rejects a base URL whose path does not end in a slash.
     */
    var baseUrl: String = System.getProperty("app.server.url", "http://localhost:8480/")
        set(value) {
            field = value
            // Dropping the cached client makes api() rebuild with this address; without this,
            // calls would keep going to the old one.
            api = null
        }

    private var api: AppApi? = null

    private val mainThread = Handler(Looper.getMainLooper())

    /**
     * Returns the cached client or builds one, storing it in api through also so that later calls
     * reuse it.
     */
    private fun api(): AppApi = api ?: Retrofit.Builder()
        .baseUrl(baseUrl)
        .callbackExecutor { mainThread.post(it) }
        .addConverterFactory(GsonConverterFactory.create(
            GsonBuilder().registerTypeAdapter(Message::class.java, Message.Deserializer()).create()))
        .build().create(AppApi::class.java).also { api = it }

    /**
     * Paths are relative to baseUrl. FormUrlEncoded endpoints send their Field values as a form
     * body, and GET endpoints send their Query values in the URL.
     */
    interface AppApi {
        @FormUrlEncoded
        @POST("login/device")
        suspend fun loginWithDevice(@Field("device_id") deviceId: String, @Field("ref_from") refFrom: String): ResponseWrapper<User>

        @FormUrlEncoded
        @POST("login/wechat")
        suspend fun loginWithWechat(@Field("code") code: String, @Field("state") state: String, @Field("ref_from") refFrom: String): ResponseWrapper<User>

        /**
         * The one endpoint that returns a Call rather than suspending: the caller must execute or
         * enqueue it.
         */
        @GET("conversations")
        fun getConversationList(@Query("uid") uid: String): Call<ResponseWrapper<List<Conversation>>>

        @GET("messages")
        suspend fun getMessageList(@Query("uid") uid: String, @Query("chat_id") chatId: String,
                                   @Query("msg_id") msgId: Long, @Query("limit") limit: Int): ResponseWrapper<List<Message>>

        @FormUrlEncoded
        @POST("logout")
        suspend fun logout(@Field("uid") uid: String): ResponseWrapper<Any>

        @FormUrlEncoded
        @POST("hongbao/send")
        suspend fun notifyServerSendHongbao(@Field("uid") uid: String, @Field("count") count: Int,
                                            @Field("type") type: Int, @Field("amount") amount: Double): ResponseWrapper<Any>

        @FormUrlEncoded
        @POST("read_receipt")
        suspend fun readReceipt(@Field("uid") uid: String, @Field("chat_id") chatId: String, @Field("msg_id") msgId: Long): ResponseWrapper<Any>

        @FormUrlEncoded
        @POST("hongbao/receive")
        suspend fun receiveHongbao(@Field("uid") uid: String, @Field("order_id") orderId: Long): ResponseWrapper<Any>

        @FormUrlEncoded
        @POST("token/refresh")
        suspend fun refreshToken(@Field("uid") uid: String): ResponseWrapper<User>

        @FormUrlEncoded
        @POST("invite")
        suspend fun updateInviteRelation(@Field("uid") uid: String, @Field("master_uid") masterUid: String): ResponseWrapper<Any>
    }

    /**
     * Only refFrom comes from the caller; the device id is read from a DeviceIdStore built on the
     * app context.
     */
    suspend fun loginWithDevice(refFrom: String) = api().loginWithDevice(DeviceIdStore(AppContext.get()).deviceId, refFrom)

    suspend fun loginWithWechat(code: String, state: String, refFrom: String) = api().loginWithWechat(code, state, refFrom)

    fun getConversationList(uid: String) = api().getConversationList(uid)

    suspend fun getMessageList(uid: String, chatId: String, msgId: Long, limit: Int) = api().getMessageList(uid, chatId, msgId, limit)

    suspend fun logout(uid: String) = api().logout(uid)

    suspend fun notifyServerSendHongbao(uid: String, count: Int, type: Int, amount: Double) =
        api().notifyServerSendHongbao(uid, count, type, amount)

    suspend fun readReceipt(uid: String, chatId: String, msgId: Long) = api().readReceipt(uid, chatId, msgId)

    suspend fun receiveHongbao(uid: String, orderId: Long) = api().receiveHongbao(uid, orderId)

    suspend fun refreshToken(uid: String) = api().refreshToken(uid)

    suspend fun updateInviteRelation(uid: String, masterUid: String) = api().updateInviteRelation(uid, masterUid)
}
