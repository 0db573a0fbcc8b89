/*
 * Builds the ObjectBox store model for three entities, User, Message and Conversation, and a
 * builder that pairs that model with their entity infos. getModel declares each entity and
 * property with an id pair and the flags the store uses, and records the highest ids taken;
 * builder passes the resulting bytes to BoxStoreBuilder and registers User_, Message_ and
 * Conversation_. The ids and uids here have to stay in step with the ones those info classes
 * carry.
 */
package com.eldevan.apis.data.enity;

import com.eldevan.apis.data.enity.im.Conversation_;
import com.eldevan.apis.data.enity.im.Message_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * The ObjectBox model of User, Message and Conversation, with the entity, property and relation
 * ids of User_, Message_ and Conversation_.
 */
public class MyObjectBox {

    /**
     * Call build() on the result to open a store; each entity registered here needs a matching
     * entity in the model.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(User_.__INSTANCE);
        builder.entity(Message_.__INSTANCE);
        builder.entity(Conversation_.__INSTANCE);
        return builder;
    }

    /**
     * Each id pair is (id, uid): the small id is local to the model, and the long uid identifies
     * the item across model changes.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity is Conversation, id 4 with uid 400001; a new entity needs a higher id,
        // and this line then moves to it.
        modelBuilder.lastEntityId(4, 400001L);
        // 0 and 0 mean no property index has been assigned.
        modelBuilder.lastIndexId(0, 0L);
        // Matches the only relation, Conversation.last_messages, declared with id 1 and uid
        // 900001.
        modelBuilder.lastRelationId(1, 900001L);
        ModelBuilder.EntityBuilder entity;
        entity = modelBuilder.entity("User");
        // lastPropertyId 35/100036 is the is_new property; USE_NO_ARG_CONSTRUCTOR has objects
        // built with User's no-argument constructor and then filled field by field.
        entity.id(1, 100001L).lastPropertyId(35, 100036L).flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // The ID flag marks the long primary key; the store assigns it on put when it is 0.
        entity.property("id", PropertyType.Long).id(1, 100002L).flags(PropertyFlags.ID);
        entity.property("agora_id", PropertyType.String).id(3, 100004L);
        entity.property("birthday", PropertyType.String).id(4, 100005L);
        // Every primitive User field (long, int, boolean, double) carries NOT_NULL; the String
        // fields carry no flag and may be null.
        entity.property("star", PropertyType.Long).id(5, 100006L).flags(PropertyFlags.NOT_NULL);
        entity.property("city", PropertyType.String).id(6, 100007L);
        entity.property("gender", PropertyType.Int).id(7, 100008L).flags(PropertyFlags.NOT_NULL);
        entity.property("headimgurl", PropertyType.String).id(8, 100009L);
        entity.property("nickname", PropertyType.String).id(9, 100010L);
        entity.property("nimId", PropertyType.String).id(10, 100011L);
        entity.property("nimToken", PropertyType.String).id(11, 100012L);
        entity.property("province", PropertyType.String).id(12, 100013L);
        entity.property("sessionExp", PropertyType.Long).id(13, 100014L).flags(PropertyFlags.NOT_NULL);
        entity.property("sessionToken", PropertyType.String).id(14, 100015L);
        entity.property("signature", PropertyType.String).id(15, 100016L);
        entity.property("uid", PropertyType.String).id(16, 100017L);
        // Property ids need not follow declaration order or be contiguous; each must stay unique
        // within its entity and no higher than the entity's lastPropertyId.
        entity.property("f_device_id", PropertyType.String).id(31, 100032L);
        entity.property("phone", PropertyType.String).id(17, 100018L);
        // Declared as String because User converts this list through StringListConverter.
        entity.property("photoWall", PropertyType.String).id(28, 100029L);
        entity.property("wechatNickName", PropertyType.String).id(18, 100019L);
        entity.property("wechatId", PropertyType.String).id(19, 100020L);
        entity.property("qqId", PropertyType.String).id(20, 100021L);
        entity.property("qqNickName", PropertyType.String).id(21, 100022L);
        entity.property("wechatUnionid", PropertyType.String).id(22, 100023L);
        entity.property("teenModeEnabled", PropertyType.Bool).id(23, 100024L).flags(PropertyFlags.NOT_NULL);
        entity.property("isRealNameAuth", PropertyType.Bool).id(24, 100025L).flags(PropertyFlags.NOT_NULL);
        entity.property("diamond", PropertyType.Long).id(25, 100026L).flags(PropertyFlags.NOT_NULL);
        entity.property("cashCoupon", PropertyType.Double).id(29, 100030L).flags(PropertyFlags.NOT_NULL);
        entity.property("exp", PropertyType.Long).id(27, 100028L).flags(PropertyFlags.NOT_NULL);
        entity.property("b_uid", PropertyType.String).id(32, 100033L);
        entity.property("gateAddr", PropertyType.String).id(33, 100034L);
        entity.property("is_new", PropertyType.Bool).id(35, 100036L).flags(PropertyFlags.NOT_NULL);
        entity.property("contribution", PropertyType.Double).id(30, 100031L).flags(PropertyFlags.NOT_NULL);
        entity.property("cash", PropertyType.Double).id(34, 100035L).flags(PropertyFlags.NOT_NULL);
        entity.entityDone();
        entity = modelBuilder.entity("Message");
        // Message is entity 3 (uid 300001), the target of the relation below; its last property is
        // msg_from, 18/300019.
        entity.id(3, 300001L).lastPropertyId(18, 300019L).flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entity.property("id", PropertyType.Long).id(1, 300002L).flags(PropertyFlags.ID);
        entity.property("client_msg_id", PropertyType.String).id(4, 300005L);
        entity.property("target_id", PropertyType.String).id(5, 300006L);
        entity.property("target_type", PropertyType.String).id(6, 300007L);
        entity.property("conversation_id", PropertyType.String).id(7, 300008L);
        entity.property("persisted", PropertyType.Int).id(8, 300009L).flags(PropertyFlags.NOT_NULL);
        entity.property("counted", PropertyType.Int).id(9, 300010L).flags(PropertyFlags.NOT_NULL);
        entity.property("notification", PropertyType.Int).id(10, 300011L).flags(PropertyFlags.NOT_NULL);
        entity.property("push_content", PropertyType.String).id(11, 300012L);
        entity.property("msg_type", PropertyType.String).id(12, 300013L);
        entity.property("sender_user_id", PropertyType.String).id(13, 300014L);
        // msg_id alone carries NON_PRIMITIVE_TYPE instead of NOT_NULL, so it maps to an object
        // type that can be null, unlike create_time.
        entity.property("msg_id", PropertyType.Long).id(14, 300015L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entity.property("create_time", PropertyType.Long).id(15, 300016L).flags(PropertyFlags.NOT_NULL);
        entity.property("need_receive_ack", PropertyType.Int).id(16, 300017L).flags(PropertyFlags.NOT_NULL);
        entity.property("need_read_ack", PropertyType.Int).id(17, 300018L).flags(PropertyFlags.NOT_NULL);
        entity.property("payload", PropertyType.String).id(3, 300004L);
        entity.property("msg_from", PropertyType.String).id(18, 300019L);
        entity.entityDone();
        entity = modelBuilder.entity("Conversation");
        // The last property is icon, 7/400008, declared before type even though its id is higher.
        entity.id(4, 400001L).lastPropertyId(7, 400008L).flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entity.property("id", PropertyType.Long).id(1, 400002L).flags(PropertyFlags.ID);
        entity.property("category", PropertyType.Int).id(2, 400003L).flags(PropertyFlags.NOT_NULL);
        entity.property("c_id", PropertyType.String).id(3, 400004L);
        entity.property("name", PropertyType.String).id(4, 400005L);
        entity.property("icon", PropertyType.String).id(7, 400008L);
        entity.property("type", PropertyType.Int).id(5, 400006L).flags(PropertyFlags.NOT_NULL);
        entity.property("unread_msg", PropertyType.Int).id(6, 400007L).flags(PropertyFlags.NOT_NULL);
        // Links Conversation to many Message objects: relation id 1, uid 900001, to target entity
        // id 3, uid 300001.
        entity.relation("last_messages", 1, 900001L, 3, 300001L);
        entity.entityDone();
        return modelBuilder.build();
    }
}
