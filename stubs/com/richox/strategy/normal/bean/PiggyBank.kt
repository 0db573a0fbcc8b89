package com.richox.strategy.normal.bean

/** Stand-in for the rewards SDK's piggy bank: an amount of an asset saved up for the user. */
class PiggyBank(val id: Int, val assetName: String, val amount: Double)
