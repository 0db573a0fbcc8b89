package com.richox.strategy.normal.bean

/** Stand-in for the rewards SDK's stock of one asset. */
class NormalAssetStock(val assetName: String, val assetAmount: Double)
