/*
 * Stored chat message record, marked @Entity so MessageCursor and Message_ persist it. Its nested
 * Gson Deserializer builds it from a JSON object with "meta" and "payload" members. Most fields
 * are copied from meta, client_msg_id falls back to msg_id, the payload object is kept as a
 * string, and msg_from is set to "http".
 */
package com.eldevan.apis.data.enity.im;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import io.objectbox.annotation.Entity;

import java.lang.reflect.Type;

import unnamed.JsonUtil;
import unnamed.MessageMeta;

@Entity
public class Message {
    /**
     * The store id is 0 until MessageCursor.put writes back the assigned id.
     */
    public long id;
    public String client_msg_id;
    public String target_id;
    public String target_type;
    public String conversation_id;

    public int persisted;
    public int counted;
    public int notification;
    public String push_content;
    public String msg_type;
    public String msg_from;
    public String sender_user_id;
    /**
     * Boxed so it can be null. MessageCursor leaves the property out when it is null.
     */
    public Long msg_id;
    public long create_time;
    public int need_receive_ack;
    public int need_read_ack;

    /**
     * Holds the "payload" JSON object as the string returned by JsonUtil.stringify, not as parsed
     * fields.
     */
    public String payload;

    public Message() {
    }

    @Override
    public String toString() {
        // msg_from is not included in this output.
        return "Message{" +
                "id=" + id +
                ", client_msg_id='" + client_msg_id + '\'' +
                ", target_id='" + target_id + '\'' +
                ", target_type='" + target_type + '\'' +
                ", conversation_id='" + conversation_id + '\'' +
                ", persisted=" + persisted +
                ", counted=" + counted +
                ", notification=" + notification +
                ", push_content='" + push_content + '\'' +
                ", msg_type='" + msg_type + '\'' +
                ", sender_user_id='" + sender_user_id + '\'' +
                ", msg_id=" + msg_id +
                ", create_time=" + create_time +
                ", need_receive_ack=" + need_receive_ack +
                ", need_read_ack=" + need_read_ack +
                ", payload='" + payload + '\'' +
                '}';
    }



    /**
     * Builds a Message from one JSON object, reading the "meta" object through the Gson context as
     * MessageMeta.
     */
    public static class Deserializer implements JsonDeserializer<Message> {

        @Override
        public Message deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            Message message = new Message();
            MessageMeta meta = context.deserialize(jsonObject.getAsJsonObject("meta"), MessageMeta.class);
            String client_msg_id = meta.client_msg_id;
            // When meta has no client_msg_id, the server msg_id is used as text, so a msg_id of 42
            // gives client_msg_id "42".
            if (client_msg_id == null) {
                message.client_msg_id = meta.msg_id.toString();
            } else {
                message.client_msg_id = client_msg_id;
            }
            message.target_id = meta.target_id;
            message.target_type = meta.target_type;
            message.conversation_id = meta.conversation_id;
            message.persisted = meta.persisted;
            message.counted = meta.counted;
            message.notification = meta.notification;
            message.msg_type = meta.msg_type;
            message.push_content = meta.push_content;
            message.sender_user_id = meta.sender_user_id;
            message.msg_id = meta.msg_id;
            message.create_time = meta.create_time;
            message.need_read_ack = meta.need_read_ack;
            message.need_receive_ack = meta.need_receive_ack;
            // The payload is re-serialized to a string so the entity keeps it in a single String
            // property.
            message.payload = JsonUtil.stringify(jsonObject.getAsJsonObject("payload"));
            // Every message built by this deserializer gets msg_from "http". That value does not
            // come from meta.
            message.msg_from="http";
            return message;
        }
    }
}
