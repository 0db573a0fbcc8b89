/*
 * Writes Message entities to ObjectBox. put sends the sixteen non-id properties across four native
 * collect calls that form a single put. The first call uses flags 1 to open it, the middle calls
 * use flags 0 to add more properties, and the last call uses flags 2, passes the entity id and
 * returns the assigned id, which is stored on the entity. Strings and the boxed msg_id get
 * property id 0 when null, so they are skipped. Primitive fields are always written. The Factory
 * lets Message_ create cursors bound to a transaction.
 */
package com.eldevan.apis.data.enity.im;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Inserts/updates Message entities in the database.
 */
public final class MessageCursor extends Cursor<Message> {
    /**
     * Property ids come from Message_. For example, payload's id is 3 even though it is the
     * sixteenth property listed.
     */
    public static final int __ID_client_msg_id = Message_.client_msg_id.id;
    public static final int __ID_target_id = Message_.target_id.id;
    public static final int __ID_target_type = Message_.target_type.id;
    public static final int __ID_conversation_id = Message_.conversation_id.id;
    public static final int __ID_persisted = Message_.persisted.id;
    public static final int __ID_counted = Message_.counted.id;
    public static final int __ID_notification = Message_.notification.id;
    public static final int __ID_push_content = Message_.push_content.id;
    public static final int __ID_msg_type = Message_.msg_type.id;
    public static final int __ID_sender_user_id = Message_.sender_user_id.id;
    public static final int __ID_msg_id = Message_.msg_id.id;
    public static final int __ID_create_time = Message_.create_time.id;
    public static final int __ID_need_receive_ack = Message_.need_receive_ack.id;
    public static final int __ID_need_read_ack = Message_.need_read_ack.id;
    public static final int __ID_payload = Message_.payload.id;
    public static final int __ID_msg_from = Message_.msg_from.id;

    @Override
    public final long put(Message entity) {
        String client_msg_id = entity.client_msg_id;
        // Null maps to property id 0, which leaves that column out of this put.
        int __id2 = client_msg_id != null ? __ID_client_msg_id : 0;
        String target_id = entity.target_id;
        int __id5 = target_id != null ? __ID_target_id : 0;
        String target_type = entity.target_type;
        int __id6 = target_type != null ? __ID_target_type : 0;
        String conversation_id = entity.conversation_id;
        int __id7 = conversation_id != null ? __ID_conversation_id : 0;

        // flags 1: first batch of a multi-call put
        collect400000(cursor, 0, 1,
                __id2, client_msg_id,
                __id5, target_id,
                __id6, target_type,
                __id7, conversation_id);

        String push_content = entity.push_content;
        int __id11 = push_content != null ? __ID_push_content : 0;
        String msg_type = entity.msg_type;
        int __id12 = msg_type != null ? __ID_msg_type : 0;
        String sender_user_id = entity.sender_user_id;
        int __id13 = sender_user_id != null ? __ID_sender_user_id : 0;
        String payload = entity.payload;
        int __id18 = payload != null ? __ID_payload : 0;

        // Flags 0 marks a continuation call that adds properties to the put already opened.
        collect400000(cursor, 0, 0,
                __id11, push_content,
                __id12, msg_type,
                __id13, sender_user_id,
                __id18, payload);

        String msg_from = entity.msg_from;
        int __id19 = msg_from != null ? __ID_msg_from : 0;
        Long msg_id = entity.msg_id;
        int __id14 = msg_id != null ? __ID_msg_id : 0;

        // Unused slots are given id 0 so they are ignored. The remaining slots carry msg_from,
        // msg_id, create_time and four int properties.
        collect313311(cursor, 0, 0,
                __id19, msg_from,
                0, null,
                0, null,
                0, null,
                __id14, __id14 != 0 ? msg_id.longValue() : 0,
                __ID_create_time, entity.create_time,
                __ID_persisted, entity.persisted,
                __ID_counted, entity.counted,
                __ID_notification, entity.notification,
                __ID_need_receive_ack, entity.need_receive_ack,
                0, 0.0F,
                0, 0.0);
        // flags 2: completes the put and returns the assigned id
        entity.id = collect004000(cursor, entity.id, 2,
                __ID_need_read_ack, entity.need_read_ack,
                0, 0,
                0, 0,
                0, 0);
        // entity.id now holds the id returned by the closing call, so the caller and later puts
        // see the same value.
        return entity.id;
    }

    /**
     * Shared getter from Message_ that reads the id field directly.
     */
    public static final Message_.MessageIdGetter ID_GETTER = Message_.__ID_GETTER;

    @Override
    public final long getId(Message entity) {
        return ID_GETTER.getId(entity);
    }

    public MessageCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, Message_.__INSTANCE, boxStoreForEntities);
    }

    /**
     * Message_ returns this factory from getCursorFactory to build a MessageCursor for a
     * transaction.
     */
    public static final class Factory implements CursorFactory<Message> {
        @Override
        public Cursor<Message> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MessageCursor(tx, cursor, boxStore);
        }
    }
}
