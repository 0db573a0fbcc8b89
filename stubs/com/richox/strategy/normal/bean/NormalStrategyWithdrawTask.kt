package com.richox.strategy.normal.bean

/** Stand-in for the rewards SDK's withdraw task: [cost] of [assetName] for [rewardAmount] yuan. */
class NormalStrategyWithdrawTask(val id: String, val assetName: String, val cost: Double, val rewardAmount: Double)
