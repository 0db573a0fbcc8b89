package com.richox.sect.bean

/** Stand-in for the rewards SDK's contribution of a user. */
class Contribution(val totalContribution: Double)
