package com.richox.strategy.normal.bean

/** Stand-in for the rewards SDK's mission result: the prize given and the asset's new total. */
class NormalMissionResult(@JvmField val mPrizeDelta: Double, @JvmField val mPrizeTotal: Double)
