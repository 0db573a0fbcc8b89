package com.richox.base.bean.user

/** Stand-in for the rewards SDK's public info of a user. */
class SpecificUserInfo(val userId: String, val name: String?, val avatar: String?)
