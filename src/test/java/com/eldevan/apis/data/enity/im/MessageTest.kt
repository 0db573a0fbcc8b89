/*
 * Tests Message.Deserializer through a Gson instance that has it registered, and Parcel round
 * trips of three message content types. The JSON test checks that each meta field lands on
 * Message's flat properties, that payload is kept as raw JSON text, and that msg_from is set to
 * http. It also checks that a missing client_msg_id falls back to msg_id as a string. roundTrip
 * writes a value, rewinds the parcel and rebuilds the value through the given CREATOR.
 */
package com.eldevan.apis.data.enity.im

import android.os.Parcel
import android.os.Parcelable
import com.bralazo.crazy.up.AppTestRunner
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class MessageTest {
    /**
     * Only Message gets the custom deserializer; every other type goes through Gson's defaults.
     */
    private val gson = GsonBuilder().registerTypeAdapter(Message::class.java, Message.Deserializer()).create()

    @Test
    fun deserializerCopiesMetaAndKeepsPayloadText() {
        val json = """{"meta":{"client_msg_id":"local-1","msg_id":42,"target_id":"c1","target_type":"group",
            "conversation_id":"c1","persisted":1,"counted":1,"notification":1,"msg_type":"MO:textMsg",
            "push_content":"hi","sender_user_id":"u2","create_time":1700,"need_read_ack":1,"need_receive_ack":1},
            "payload":{"content":"hello"}}"""
        val msg = gson.fromJson(json, Message::class.java)
        assertEquals("local-1", msg.client_msg_id)
        assertEquals(42L, msg.msg_id)
        assertEquals("c1", msg.target_id)
        assertEquals("group", msg.target_type)
        assertEquals("c1", msg.conversation_id)
        // All five flag fields are 1 in the input, so this only shows that each one is copied.
        assertEquals(listOf(1, 1, 1, 1, 1), listOf(msg.persisted, msg.counted, msg.notification, msg.need_read_ack, msg.need_receive_ack))
        assertEquals("MO:textMsg", msg.msg_type)
        assertEquals("hi", msg.push_content)
        assertEquals("u2", msg.sender_user_id)
        assertEquals(1700L, msg.create_time)
        // The payload object is kept as compact JSON text and is not parsed into fields.
        assertEquals("{\"content\":\"hello\"}", msg.payload)
        assertEquals("http", msg.msg_from)

        // With only msg_id 7 in meta, client_msg_id becomes the string "7".
        val noClientId = gson.fromJson("""{"meta":{"msg_id":7},"payload":{}}""", Message::class.java)
        assertEquals("7", noClientId.client_msg_id)
    }

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Reading must start from position 0; without the rewind, the creator would read past the
        // written data.
        parcel.setDataPosition(0)
        // The parcel is recycled only after createFromParcel has returned the copy.
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun contentsComeBackFromAParcel() {
        val text = roundTrip(ContentMessage().apply { nickname = "n"; headimgurl = "h"; content = "c"; guide = true }, ContentMessage.CREATOR)
        assertEquals(listOf("n", "h", "c", true), listOf(text.nickname, text.headimgurl, text.content, text.guide))

        val game = roundTrip(GameMessage().apply { nickname = "n"; headimgurl = "h"; title = "t"; gametype = 3; gameimgurl = "g" }, GameMessage.CREATOR)
        assertEquals(listOf("n", "h", "t", 3, "g"), listOf(game.nickname, game.headimgurl, game.title, game.gametype, game.gameimgurl))

        val hongbao = roundTrip(HongbaoMessage().apply {
            // TYPE_GAME is expected to read back as 3 in the assertion below.
            nickname = "n"; headimgurl = "h"; title = "t"; type = HongbaoMessage.TYPE_GAME; validdate = 123L
            received = true; guide = false; hand = true
        }, HongbaoMessage.CREATOR)
        assertEquals(listOf("n", "h", "t", 3, 123L, true, false, true),
            listOf(hongbao.nickname, hongbao.headimgurl, hongbao.title, hongbao.type, hongbao.validdate, hongbao.received, hongbao.guide, hongbao.hand))
    }
}
