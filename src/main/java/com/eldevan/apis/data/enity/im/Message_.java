/*
 * Describes the Message entity to ObjectBox: database name, entity id 3, seventeen properties with
 * ordinals and property ids, the id property, the cursor factory and the id getter. Each
 * EntityInfo method returns one of these static constants. MessageCursor copies its property-id
 * constants from the Property fields here, so a change to an id must be reflected there too.
 * Ordinals follow array position, while property ids are fixed per property and do not follow the
 * listing order.
 */
package com.eldevan.apis.data.enity.im;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Message_ implements EntityInfo<Message> {
  public static final String __DB_NAME = "Message";
  /**
   * Entity ids differ per entity: Message uses 3 and Conversation uses 4.
   */
  public static final int __ENTITY_ID = 3;
  public static final String __ENTITY_NAME = "Message";
  public static final Class<Message> __ENTITY_CLASS = Message.class;
  public static final CursorFactory<Message> __CURSOR_FACTORY = new MessageCursor.Factory();
  public static final MessageIdGetter __ID_GETTER = new MessageIdGetter();
  /**
   * __INSTANCE is declared before the Property fields because static initializers run in order.
   * Each Property is built with __INSTANCE, which would be null if it were declared later.
   */
  public static final Message_ __INSTANCE = new Message_();

  /**
   * Ordinal 0, property id 1. The true argument marks it as the entity id.
   */
  public static final Property<Message> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  /**
   * Ordinal and id differ: client_msg_id is ordinal 1 but property id 4.
   */
  public static final Property<Message> client_msg_id = new Property<>(__INSTANCE, 1, 4, String.class, "client_msg_id");
  public static final Property<Message> target_id = new Property<>(__INSTANCE, 2, 5, String.class, "target_id");
  public static final Property<Message> target_type = new Property<>(__INSTANCE, 3, 6, String.class, "target_type");
  public static final Property<Message> conversation_id = new Property<>(__INSTANCE, 4, 7, String.class, "conversation_id");
  public static final Property<Message> persisted = new Property<>(__INSTANCE, 5, 8, int.class, "persisted");
  public static final Property<Message> counted = new Property<>(__INSTANCE, 6, 9, int.class, "counted");
  public static final Property<Message> notification = new Property<>(__INSTANCE, 7, 10, int.class, "notification");
  public static final Property<Message> push_content = new Property<>(__INSTANCE, 8, 11, String.class, "push_content");
  public static final Property<Message> msg_type = new Property<>(__INSTANCE, 9, 12, String.class, "msg_type");
  public static final Property<Message> sender_user_id = new Property<>(__INSTANCE, 10, 13, String.class, "sender_user_id");
  /**
   * Typed Long.class to match the boxed field, which can be null and then goes unwritten.
   */
  public static final Property<Message> msg_id = new Property<>(__INSTANCE, 11, 14, Long.class, "msg_id");
  public static final Property<Message> create_time = new Property<>(__INSTANCE, 12, 15, long.class, "create_time");
  public static final Property<Message> need_receive_ack = new Property<>(__INSTANCE, 13, 16, int.class, "need_receive_ack");
  public static final Property<Message> need_read_ack = new Property<>(__INSTANCE, 14, 17, int.class, "need_read_ack");
  /**
   * Ordinal 15 but property id 3, so the id order does not follow the declaration order.
   */
  public static final Property<Message> payload = new Property<>(__INSTANCE, 15, 3, String.class, "payload");

  /**
   * msg_from is ordinal 16 with property id 18 and is listed last in the array.
   */
  public static final Property<Message> msg_from = new Property<>(__INSTANCE, 16, 18, String.class, "msg_from");
  /**
   * Array positions match the ordinals 0 to 16. getAllProperties hands out this shared array
   * rather than a copy.
   */
  @SuppressWarnings("unchecked")
  public static final Property<Message>[] __ALL_PROPERTIES = new Property[]{
      id,
      client_msg_id,
      target_id,
      target_type,
      conversation_id,
      persisted,
      counted,
      notification,
      push_content,
      msg_type,
      sender_user_id,
      msg_id,
      create_time,
      need_receive_ack,
      need_read_ack,
      payload,
      msg_from
  };
  /**
   * The id property is the same object as the id field above.
   */
  public static final Property<Message> __ID_PROPERTY = id;

  @Override
  public Property<Message>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Message> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<Message> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<Message> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<Message> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }
  
  /**
   * Reads the id field directly. MessageCursor.getId reaches it through ID_GETTER.
   */
  public static final class MessageIdGetter implements IdGetter<Message> {

    @Override
    public long getId(Message object) {
      return object.id;
    }
  }

}
