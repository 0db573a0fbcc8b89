package com.bralazo.crazy.up

import com.richox.strategy.normal.bean.NormalStrategyWithdrawTask
import unnamed.NormalStrategy

/** The rewards stand-in's data: the app's missions with their prizes, and a withdraw task. */
fun giveRewardsData() {
    NormalStrategy.missions["ActChuShiZhi"] = NormalStrategy.Mission("活力值", 10.0, once = true)
    NormalStrategy.missions["NewerHongBao"] = NormalStrategy.Mission("红包券", 2000.0)
    NormalStrategy.missions["OpenHongBao"] = NormalStrategy.Mission("红包券", 1000.0)
    NormalStrategy.missions["OpenHongBao2"] = NormalStrategy.Mission("红包券", 500.0)
    NormalStrategy.withdrawTasks.add(NormalStrategyWithdrawTask("w1", "红包券", 3000.0, 0.3))
}
