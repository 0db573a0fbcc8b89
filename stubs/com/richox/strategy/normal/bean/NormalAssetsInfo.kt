package com.richox.strategy.normal.bean

import com.richox.strategy.base.bean.StrategyWithdrawRecord

/** Stand-in for the rewards SDK's assets of a user, with the withdraw records. */
class NormalAssetsInfo(val assetStockList: List<NormalAssetStock>, val withdrawRecords: List<StrategyWithdrawRecord>)
