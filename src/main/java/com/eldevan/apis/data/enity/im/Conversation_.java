/*
 * Describes the Conversation entity to ObjectBox: database name, entity id 4, the seven properties
 * with their ordinals and property ids, the id property, and the to-many relation last_messages to
 * Message. It also supplies the factory that builds ConversationCursor and the getter that reads
 * an entity's id. Every EntityInfo method returns one of these static constants.
 * ConversationCursor takes its property-id constants from the Property fields here.
 */
package com.eldevan.apis.data.enity.im;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Conversation_ implements EntityInfo<Conversation> {
  public static final String __DB_NAME = "Conversation";
  public static final int __ENTITY_ID = 4;
  public static final String __ENTITY_NAME = "Conversation";
  public static final Class<Conversation> __ENTITY_CLASS = Conversation.class;
  public static final CursorFactory<Conversation> __CURSOR_FACTORY = new ConversationCursor.Factory();
  public static final ConversationIdGetter __ID_GETTER = new ConversationIdGetter();
  /**
   * __INSTANCE is declared above the Property fields because static initializers run in textual
   * order. Each Property receives __INSTANCE, which would still be null if it were declared below
   * them.
   */
  public static final Conversation_ __INSTANCE = new Conversation_();

  /**
   * The two numbers are the ordinal and then the property id. For the id property they are 0 and
   * 1, and the true argument marks it as the id.
   */
  public static final Property<Conversation> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  public static final Property<Conversation> category = new Property<>(__INSTANCE, 1, 2, int.class, "category");
  public static final Property<Conversation> c_id = new Property<>(__INSTANCE, 2, 3, String.class, "c_id");
  public static final Property<Conversation> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");
  /**
   * The ordinal and the property id need not match: icon is ordinal 4 but id 7, while type and
   * unread_msg take ids 5 and 6.
   */
  public static final Property<Conversation> icon = new Property<>(__INSTANCE, 4, 7, String.class, "icon");
  public static final Property<Conversation> type = new Property<>(__INSTANCE, 5, 5, int.class, "type");
  public static final Property<Conversation> unread_msg = new Property<>(__INSTANCE, 6, 6, int.class, "unread_msg");
  
  /**
   * Array order follows the ordinals 0 to 6, and getAllProperties returns this array itself rather
   * than a copy.
   */
  @SuppressWarnings("unchecked")
  public static final Property<Conversation>[] __ALL_PROPERTIES = new Property[]{
      id,
      category,
      c_id,
      name,
      icon,
      type,
      unread_msg
  };
  public static final Property<Conversation> __ID_PROPERTY = id;
  /**
   * Links Conversation to Message. The anonymous getter returns the entity's own last_messages
   * list without copying it.
   */
  public static final RelationInfo<Conversation, Message> last_messages =
        new RelationInfo<>(__INSTANCE, Message_.__INSTANCE, new ToManyGetter<Conversation>() {
      @Override
      public List<Message> getToMany(Conversation entity) {
        return entity.last_messages;
      }
    }, 1);

  @Override
  public Property<Conversation>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Conversation> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<Conversation> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<Conversation> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<Conversation> getEntityClass() {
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
   * Reads the id field directly, and ConversationCursor.getId delegates to it.
   */
  public static final class ConversationIdGetter implements IdGetter<Conversation> {

    @Override
    public long getId(Conversation object) {
      return object.id;
    }
  }

}
