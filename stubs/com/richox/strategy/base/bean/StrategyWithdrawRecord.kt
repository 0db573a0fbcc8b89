package com.richox.strategy.base.bean

/** Stand-in for the rewards SDK's withdraw record: the day it was asked for and its cash. */
class StrategyWithdrawRecord(val requestDay: String, val cashAmount: Double)
