/*
 * Maps one account to an ObjectBox entity: each public field is a column with the id MyObjectBox
 * gives it, and getId and setId expose the primary key.
 */
package com.eldevan.apis.data.enity;

import com.eldevan.apis.data.objectbox.StringListConverter;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.ArrayList;

/**
 * The signed-in account, as the app server sends it and the store keeps it.
 */
@Entity
public class User {
    /**
     * 0 marks an object not yet stored; ObjectBox assigns the key when it is put.
     */
    @Id
    public long id;
    public String agora_id;
    public String birthday;
    public long star;
    public String city;
    public int gender;
    public String headimgurl;
    public String nickname;
    public String nimId;
    public String nimToken;
    public String province;
    public long sessionExp;
    public String sessionToken;
    public String signature;
    public String uid;
    public String f_device_id;
    public String phone;
    /**
     * Kept in one String column as a JSON array by StringListConverter; null stays null.
     */
    @Convert(converter = StringListConverter.class, dbType = String.class)
    public ArrayList<String> photoWall;
    public String wechatNickName;
    public String wechatId;
    public String qqId;
    public String qqNickName;
    public String wechatUnionid;
    public boolean teenModeEnabled;
    public boolean isRealNameAuth;
    public long diamond;
    public double cashCoupon;
    public long exp;
    public String b_uid;
    /**
     * After a login, ChatRepository saves this under the "ws" preference.
     */
    public String gateAddr;
    public boolean is_new;
    public double contribution;
    public double cash;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
