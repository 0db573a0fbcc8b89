/*
 * Describes the User entity to ObjectBox: its names, entity id, ID getter, cursor factory and one
 * Property per stored field. The static fields are built top to bottom, so __INSTANCE exists
 * before the Property constants that take it as their owner. __ALL_PROPERTIES lists the properties
 * in ordinal order, and the EntityInfo getters return these shared constants. UserCursor reads
 * each Property's id to tag values during put, and the same constants can name fields in queries.
 */
package com.eldevan.apis.data.enity;

import com.eldevan.apis.data.objectbox.StringListConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.ArrayList;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "User". Can be used for QueryBuilder and for referencing DB names.
 */
public final class User_ implements EntityInfo<User> {

  /**
   * The entity name and the database name are the same string here; getEntityName and getDbName
   * return them.
   */
  public static final String __ENTITY_NAME = "User";

  public static final String __DB_NAME = "User";

  public static final int __ENTITY_ID = 1;

  public static final Class<User> __ENTITY_CLASS = User.class;

  /**
   * Returned by getCursorFactory; each createCursor call on it yields a new UserCursor.
   */
  public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();

  public static final UserIdGetter __ID_GETTER = new UserIdGetter();

  /**
   * It must be declared before the Property fields because each of them passes __INSTANCE as its
   * entity; if it were moved below them, they would receive null during class initialization.
   */
  public final static User_ __INSTANCE = new User_();

  /**
   * The extra arguments, true and "id", mark this as the ID property; __ID_PROPERTY below points
   * at it.
   */
  public final static io.objectbox.Property<User> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * The first int is the ordinal, which matches the position in __ALL_PROPERTIES, and the second
   * is the property id that UserCursor sends with the value; here the ordinal is 1 and the id is
   * 3.
   */
  public final static io.objectbox.Property<User> agora_id = new io.objectbox.Property<>(__INSTANCE, 1, 3, String.class, "agora_id");

  public final static io.objectbox.Property<User> birthday = new io.objectbox.Property<>(__INSTANCE, 2, 4, String.class, "birthday");

  public final static io.objectbox.Property<User> star = new io.objectbox.Property<>(__INSTANCE, 3, 5, long.class, "star");

  public final static io.objectbox.Property<User> city = new io.objectbox.Property<>(__INSTANCE, 4, 6, String.class, "city");

  public final static io.objectbox.Property<User> gender = new io.objectbox.Property<>(__INSTANCE, 5, 7, int.class, "gender");

  public final static io.objectbox.Property<User> headimgurl = new io.objectbox.Property<>(__INSTANCE, 6, 8, String.class, "headimgurl");

  public final static io.objectbox.Property<User> nickname = new io.objectbox.Property<>(__INSTANCE, 7, 9, String.class, "nickname");

  public final static io.objectbox.Property<User> nimId = new io.objectbox.Property<>(__INSTANCE, 8, 10, String.class, "nimId");

  public final static io.objectbox.Property<User> nimToken = new io.objectbox.Property<>(__INSTANCE, 9, 11, String.class, "nimToken");

  public final static io.objectbox.Property<User> province = new io.objectbox.Property<>(__INSTANCE, 10, 12, String.class, "province");

  public final static io.objectbox.Property<User> sessionExp = new io.objectbox.Property<>(__INSTANCE, 11, 13, long.class, "sessionExp");

  public final static io.objectbox.Property<User> sessionToken = new io.objectbox.Property<>(__INSTANCE, 12, 14, String.class, "sessionToken");

  public final static io.objectbox.Property<User> signature = new io.objectbox.Property<>(__INSTANCE, 13, 15, String.class, "signature");

  public final static io.objectbox.Property<User> uid = new io.objectbox.Property<>(__INSTANCE, 14, 16, String.class, "uid");

  /**
   * Ordinal and id need not line up: f_device_id has ordinal 15 but id 31, so values must be
   * tagged by id, not by position.
   */
  public final static io.objectbox.Property<User> f_device_id = new io.objectbox.Property<>(__INSTANCE, 15, 31, String.class, "f_device_id");

  public final static io.objectbox.Property<User> phone = new io.objectbox.Property<>(__INSTANCE, 16, 17, String.class, "phone");

  /**
   * The value is stored as a String while the entity holds an ArrayList; StringListConverter maps
   * between the two, which is why UserCursor converts the list before writing it.
   */
  public final static io.objectbox.Property<User> photoWall = new io.objectbox.Property<>(__INSTANCE, 17, 28, String.class, "photoWall", false, "photoWall", StringListConverter.class, ArrayList.class);

  public final static io.objectbox.Property<User> wechatNickName = new io.objectbox.Property<>(__INSTANCE, 18, 18, String.class, "wechatNickName");

  public final static io.objectbox.Property<User> wechatId = new io.objectbox.Property<>(__INSTANCE, 19, 19, String.class, "wechatId");

  public final static io.objectbox.Property<User> qqId = new io.objectbox.Property<>(__INSTANCE, 20, 20, String.class, "qqId");

  public final static io.objectbox.Property<User> qqNickName = new io.objectbox.Property<>(__INSTANCE, 21, 21, String.class, "qqNickName");

  public final static io.objectbox.Property<User> wechatUnionid = new io.objectbox.Property<>(__INSTANCE, 22, 22, String.class, "wechatUnionid");

  public final static io.objectbox.Property<User> teenModeEnabled = new io.objectbox.Property<>(__INSTANCE, 23, 23, boolean.class, "teenModeEnabled");

  public final static io.objectbox.Property<User> isRealNameAuth = new io.objectbox.Property<>(__INSTANCE, 24, 24, boolean.class, "isRealNameAuth");

  public final static io.objectbox.Property<User> diamond = new io.objectbox.Property<>(__INSTANCE, 25, 25, long.class, "diamond");

  public final static io.objectbox.Property<User> cashCoupon = new io.objectbox.Property<>(__INSTANCE, 26, 29, double.class, "cashCoupon");

  public final static io.objectbox.Property<User> exp = new io.objectbox.Property<>(__INSTANCE, 27, 27, long.class, "exp");

  public final static io.objectbox.Property<User> b_uid = new io.objectbox.Property<>(__INSTANCE, 28, 32, String.class, "b_uid");

  public final static io.objectbox.Property<User> gateAddr = new io.objectbox.Property<>(__INSTANCE, 29, 33, String.class, "gateAddr");

  public final static io.objectbox.Property<User> is_new = new io.objectbox.Property<>(__INSTANCE, 30, 35, boolean.class, "is_new");

  /**
   * The ids do not follow ordinal order either: contribution (ordinal 31) has id 30, while cash
   * (ordinal 32) has id 34.
   */
  public final static io.objectbox.Property<User> contribution = new io.objectbox.Property<>(__INSTANCE, 31, 30, double.class, "contribution");

  public final static io.objectbox.Property<User> cash = new io.objectbox.Property<>(__INSTANCE, 32, 34, double.class, "cash");

  /**
   * Java cannot create an array with a generic element type, so a raw array is assigned unchecked;
   * its entries must stay in ordinal order, from id at index 0 to cash at index 32, 33 entries in
   * all.
   */
  @SuppressWarnings("unchecked")
  public final static io.objectbox.Property<User>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
      id,
      agora_id,
      birthday,
      star,
      city,
      gender,
      headimgurl,
      nickname,
      nimId,
      nimToken,
      province,
      sessionExp,
      sessionToken,
      signature,
      uid,
      f_device_id,
      phone,
      photoWall,
      wechatNickName,
      wechatId,
      qqId,
      qqNickName,
      wechatUnionid,
      teenModeEnabled,
      isRealNameAuth,
      diamond,
      cashCoupon,
      exp,
      b_uid,
      gateAddr,
      is_new,
      contribution,
      cash
  };

  /**
   * This is the same object as id, so getIdProperty returns the ID property declared above.
   */
  public final static io.objectbox.Property<User> __ID_PROPERTY = id;

  @Override
  public io.objectbox.Property<User>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public io.objectbox.Property<User> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<User> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<User> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<User> getEntityClass() {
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
   * Reads the ID through User.getId; UserCursor.getId reaches this method through its ID_GETTER
   * field.
   */
  public static final class UserIdGetter implements IdGetter<User> {
    @Override
    public long getId(User object) {
      return object.getId();
    }
  }

}
