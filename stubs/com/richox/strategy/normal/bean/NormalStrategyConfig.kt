package com.richox.strategy.normal.bean

/** Stand-in for the rewards SDK's strategy config: its withdraw tasks. */
class NormalStrategyConfig(val strategyId: Int, val withdrawTasks: List<NormalStrategyWithdrawTask>)
