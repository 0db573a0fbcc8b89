/*
 * Writes a User object into its ObjectBox box through a fixed sequence of collect calls, each
 * carrying a few property-id/value pairs. The static __ID_ constants copy their property ids from
 * User_, so the two classes must agree on them. Factory lets ObjectBox build this cursor for a
 * transaction, and getId reads the ID through the shared UserIdGetter. A put must open with flag
 * 1, continue with flag 0 and end with flag 2; only the last call returns the stored ID, which put
 * writes back into the entity.
 */
package com.eldevan.apis.data.enity;

import com.eldevan.apis.data.objectbox.StringListConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.ArrayList;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor class for Entity "User". Writes objects of this entity into their box.
 */
public final class UserCursor extends Cursor<User> {
  /**
   * Shared with User_, so the box and this cursor read an entity's ID the same way; getId below
   * delegates to it.
   */
  public static final User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;

  /**
   * Each cursor owns one converter that turns the photoWall list into its single stored value; put
   * calls it only when the list is non-null.
   */
  public final StringListConverter photoWallConverter = new StringListConverter();

  /**
   * Property ids are copied from User_ once, when the class loads; put passes them to each collect
   * call so the store knows which property each value belongs to.
   */
  public static final int __ID_agora_id = User_.agora_id.id;
  public static final int __ID_birthday = User_.birthday.id;
  public static final int __ID_star = User_.star.id;
  public static final int __ID_city = User_.city.id;
  public static final int __ID_gender = User_.gender.id;
  public static final int __ID_headimgurl = User_.headimgurl.id;
  public static final int __ID_nickname = User_.nickname.id;
  public static final int __ID_nimId = User_.nimId.id;
  public static final int __ID_nimToken = User_.nimToken.id;
  public static final int __ID_province = User_.province.id;
  public static final int __ID_sessionExp = User_.sessionExp.id;
  public static final int __ID_sessionToken = User_.sessionToken.id;
  public static final int __ID_signature = User_.signature.id;
  public static final int __ID_uid = User_.uid.id;
  public static final int __ID_f_device_id = User_.f_device_id.id;
  public static final int __ID_phone = User_.phone.id;
  public static final int __ID_photoWall = User_.photoWall.id;
  public static final int __ID_wechatNickName = User_.wechatNickName.id;
  public static final int __ID_wechatId = User_.wechatId.id;
  public static final int __ID_qqId = User_.qqId.id;
  public static final int __ID_qqNickName = User_.qqNickName.id;
  public static final int __ID_wechatUnionid = User_.wechatUnionid.id;
  public static final int __ID_teenModeEnabled = User_.teenModeEnabled.id;
  public static final int __ID_isRealNameAuth = User_.isRealNameAuth.id;
  public static final int __ID_diamond = User_.diamond.id;
  public static final int __ID_cashCoupon = User_.cashCoupon.id;
  public static final int __ID_exp = User_.exp.id;
  public static final int __ID_b_uid = User_.b_uid.id;
  public static final int __ID_gateAddr = User_.gateAddr.id;
  public static final int __ID_is_new = User_.is_new.id;
  public static final int __ID_contribution = User_.contribution.id;
  public static final int __ID_cash = User_.cash.id;

  @Override
  public final long getId(User entity) {
    return ID_GETTER.getId(entity);
  }

  public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
    // User_.__INSTANCE supplies the entity metadata the base Cursor needs, while the transaction
    // and native cursor handle come from the Factory call.
    super(tx, cursor, User_.__INSTANCE, boxStore);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(User entity) {
    String agora_id = entity.agora_id;
    // A null string is sent with id 0, which makes the collect call leave that slot out, so null
    // fields are not written; for example, a null agora_id gives __id1 = 0.
    int __id1 = agora_id != null ? __ID_agora_id : 0;
    String birthday = entity.birthday;
    int __id2 = birthday != null ? __ID_birthday : 0;
    String city = entity.city;
    int __id5 = city != null ? __ID_city : 0;
    String headimgurl = entity.headimgurl;
    int __id6 = headimgurl != null ? __ID_headimgurl : 0;
    // flag 1 marks the first call of a put sequence
    collect400000(cursor, 0, 1, __id1, agora_id, __id2, birthday, __id5, city, __id6, headimgurl);

    String nickname = entity.nickname;
    int __id7 = nickname != null ? __ID_nickname : 0;
    String nimId = entity.nimId;
    int __id8 = nimId != null ? __ID_nimId : 0;
    String nimToken = entity.nimToken;
    int __id9 = nimToken != null ? __ID_nimToken : 0;
    String province = entity.province;
    int __id10 = province != null ? __ID_province : 0;
    collect400000(cursor, 0, 0, __id7, nickname, __id8, nimId, __id9, nimToken, __id10, province);

    String sessionToken = entity.sessionToken;
    int __id12 = sessionToken != null ? __ID_sessionToken : 0;
    String signature = entity.signature;
    int __id13 = signature != null ? __ID_signature : 0;
    String uid = entity.uid;
    int __id14 = uid != null ? __ID_uid : 0;
    String f_device_id = entity.f_device_id;
    int __id15 = f_device_id != null ? __ID_f_device_id : 0;
    collect400000(cursor, 0, 0, __id12, sessionToken, __id13, signature, __id14, uid, __id15, f_device_id);

    String phone = entity.phone;
    int __id16 = phone != null ? __ID_phone : 0;
    ArrayList<String> photoWall = entity.photoWall;
    int __id17 = photoWall != null ? __ID_photoWall : 0;
    String wechatNickName = entity.wechatNickName;
    int __id18 = wechatNickName != null ? __ID_wechatNickName : 0;
    String wechatId = entity.wechatId;
    int __id19 = wechatId != null ? __ID_wechatId : 0;
    // photoWall goes through the converter only when __id17 is non-zero, so a null list reaches
    // the store as a skipped slot and never reaches the converter.
    collect400000(cursor, 0, 0, __id16, phone, __id17, __id17 != 0 ? photoWallConverter.convertToDatabaseValue(photoWall) : null, __id18, wechatNickName, __id19, wechatId);

    String qqId = entity.qqId;
    int __id20 = qqId != null ? __ID_qqId : 0;
    String qqNickName = entity.qqNickName;
    int __id21 = qqNickName != null ? __ID_qqNickName : 0;
    String wechatUnionid = entity.wechatUnionid;
    int __id22 = wechatUnionid != null ? __ID_wechatUnionid : 0;
    String b_uid = entity.b_uid;
    int __id32 = b_uid != null ? __ID_b_uid : 0;
    collect400000(cursor, 0, 0, __id20, qqId, __id21, qqNickName, __id22, wechatUnionid, __id32, b_uid);

    String gateAddr = entity.gateAddr;
    int __id33 = gateAddr != null ? __ID_gateAddr : 0;

    // Primitive fields cannot be null, so they are always sent with their real property id.
    long star = entity.star;
    long sessionExp = entity.sessionExp;
    long diamond = entity.diamond;
    int gender = entity.gender;
    // Booleans are stored as numbers, true as 1 and false as 0; is_new is widened to long because
    // it fills a long slot of the final call.
    int teenModeEnabled = entity.teenModeEnabled ? 1 : 0;
    int isRealNameAuth = entity.isRealNameAuth ? 1 : 0;
    double cashCoupon = entity.cashCoupon;
    long exp = entity.exp;
    long is_new = entity.is_new ? 1 : 0;
    double contribution = entity.contribution;
    double cash = entity.cash;
    // Only gateAddr fills a string slot here; the unused string and float slots carry id 0 with
    // null or zero values, so nothing is written for them.
    collect313311(cursor, 0, 0, __id33, gateAddr, 0, null, 0, null, 0, null, __ID_star, star, __ID_sessionExp, sessionExp, __ID_diamond, diamond, __ID_gender, gender, __ID_teenModeEnabled, teenModeEnabled, __ID_isRealNameAuth, isRealNameAuth, 0, 0.0F, __ID_cashCoupon, cashCoupon);
    // flag 2 completes the put sequence and returns the object's ID
    long __insertedId = collect002033(cursor, entity.getId(), 2, __ID_exp, exp, __ID_is_new, is_new, 0, 0.0F, 0, 0.0F, 0, 0.0F, __ID_contribution, contribution, __ID_cash, cash, 0, 0.0);
    // The ID passed to the final call is the entity's current one; the returned ID is written
    // back, so a new object (ID 0) learns the ID the store assigned and later puts update the same
    // record.
    entity.setId(__insertedId);
    return __insertedId;
  }

  /**
   * User_ stores an instance of this class as __CURSOR_FACTORY; ObjectBox calls it to get a
   * UserCursor bound to a transaction's native cursor.
   */
  public static final class Factory implements CursorFactory<User> {
    @Override
    public Cursor<User> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new UserCursor(tx, cursor, boxStore);
    }
  }
}
