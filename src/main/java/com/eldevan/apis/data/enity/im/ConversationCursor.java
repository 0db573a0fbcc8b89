/*
 * Writes Conversation entities into the ObjectBox store. put passes the three string properties
 * and the three int properties in one native collect call, which returns the assigned id. It then
 * stores that id on the entity, gives the entity a reference to the store, and processes the
 * to-many last_messages list. The nested Factory is what Conversation_ hands out to build a cursor
 * bound to a transaction.
 */
package com.eldevan.apis.data.enity.im;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Inserts/updates Conversation entities in the database.
 */
public final class ConversationCursor extends Cursor<Conversation> {
    /**
     * Each constant copies the property id declared in Conversation_, for example icon's id 7, so
     * the two classes must stay in step.
     */
    public static final int __ID_category = Conversation_.category.id;
    public static final int __ID_c_id = Conversation_.c_id.id;
    public static final int __ID_name = Conversation_.name.id;
    public static final int __ID_icon = Conversation_.icon.id;
    public static final int __ID_type = Conversation_.type.id;
    public static final int __ID_unread_msg = Conversation_.unread_msg.id;

    @Override
    public final long put(Conversation entity) {
        String c_id = entity.c_id;
        // A null string gets property id 0 in place of its real id, which leaves that property out
        // of the put.
        int __id2 = c_id != null ? __ID_c_id : 0;
        String name = entity.name;
        int __id3 = name != null ? __ID_name : 0;
        String icon = entity.icon;
        int __id4 = icon != null ? __ID_icon : 0;

        // flags 3: first and complete in a single call
        long __assignedId = collect313311(cursor, entity.id, 3,
                __id2, c_id, __id3, name, __id4, icon, 0, null,
                __ID_category, entity.category,
                __ID_type, entity.type,
                __ID_unread_msg, entity.unread_msg,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The id returned by the collect call is written back so later puts of the same object
        // target the same record.
        entity.id = __assignedId;

        // The store reference is attached before the to-many check, so the entity already holds it
        // when last_messages is processed.
        attachBoxStore(entity);

        // Applies the entity's last_messages list to the Message side of the relation.
        checkApplyToManyToDb(entity.last_messages, Message.class);

        return __assignedId;
    }

    public final void attachBoxStore(Conversation object) {
        object.__boxStore = boxStoreForEntities;
    }

    /**
     * Shared getter from Conversation_ that reads the entity's id field directly.
     */
    public static final Conversation_.ConversationIdGetter ID_GETTER = Conversation_.__ID_GETTER;

    @Override
    public final long getId(Conversation entity) {
        return ID_GETTER.getId(entity);
    }

    public ConversationCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, Conversation_.__INSTANCE, boxStoreForEntities);
    }

    public static final class Factory implements CursorFactory<Conversation> {
        @Override
        public Cursor<Conversation> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ConversationCursor(tx, cursor, boxStore);
        }
    }
}
