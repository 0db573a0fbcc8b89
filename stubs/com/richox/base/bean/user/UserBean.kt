package com.richox.base.bean.user

/** Stand-in for the rewards SDK's user info. */
class UserBean(val userId: String, var wechatOpenId: String?, var cash: Double)
