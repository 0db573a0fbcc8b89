/*
 * Keeps every user's assets, withdraw records and finished once-only missions in companion maps
 * keyed by the uid that RichOX.withUser hands each call, so all strategy ids share one set of
 * balances. The three mission entry points each log to runs and then share run, which adds the
 * prize to the mission's asset. withdraw subtracts a task's cost from that asset, and
 * piggyBankWithdraw adds a removed bank's amount to it.
 */
package unnamed

import com.richox.base.CommonCallback
import com.richox.base.RichOX
import com.richox.strategy.base.bean.StrategyWithdrawRecord
import com.richox.strategy.normal.bean.NormalAssetStock
import com.richox.strategy.normal.bean.NormalAssetsInfo
import com.richox.strategy.normal.bean.NormalMissionResult
import com.richox.strategy.normal.bean.NormalStrategyConfig
import com.richox.strategy.normal.bean.NormalStrategyWithdrawTask
import com.richox.strategy.normal.bean.PiggyBank
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stand-in for the rewards SDK's normal strategy (the SDK is not served). Its data is what the
 * app's tests and start example give it: [missions] (the asset each adds to, its prize, whether it
 * runs once), [withdrawTasks] and [piggyBanks]. Each user's assets and withdraw records are kept
 * in memory, and each mission call is logged in [runs].
 */
class NormalStrategy private constructor(private val strategyId: Int) {
    class Mission(val assetName: String, val prize: Double, val once: Boolean = false)

    fun loadConfig(callback: CommonCallback<NormalStrategyConfig?>) =
        RichOX.withUser(callback) { callback.onSuccess(NormalStrategyConfig(strategyId, withdrawTasks.toList())) }

    fun queryAssets(callback: CommonCallback<NormalAssetsInfo?>) = RichOX.withUser(callback) { uid ->
        callback.onSuccess(NormalAssetsInfo(
            assets(uid).map { NormalAssetStock(it.key, it.value) },
            records.getOrPut(uid) { ArrayList() }.toList()))
    }

    fun doMission(missionId: String, callback: CommonCallback<NormalMissionResult?>) {
        runs.add("doMission $missionId")
        run(missionId, callback)
    }

    private fun run(missionId: String, callback: CommonCallback<NormalMissionResult?>) = RichOX.withUser(callback) { uid ->
        val mission = missions[missionId]
        val done = Companion.done.getOrPut(uid) { HashSet() }
        when {
            mission == null -> callback.onFailed(5404, "no mission $missionId")
            mission.once && missionId in done -> callback.onFailed(5418, "mission $missionId done")
            else -> {
                done.add(missionId)
                val total = (assets(uid)[mission.assetName] ?: 0.0) + mission.prize
                assets(uid)[mission.assetName] = total
                callback.onSuccess(NormalMissionResult(mission.prize, total))
            }
        }
    }

    /** The extra (such as an ad's transaction id) is kept in [runs]. */
    fun doMissionWithExtra(missionId: String, extra: String, callback: CommonCallback<NormalMissionResult?>) {
        runs.add("doMissionWithExtra $missionId $extra")
        run(missionId, callback)
    }

    fun doRuleMission(missionId: String, callback: CommonCallback<NormalMissionResult?>) {
        runs.add("doRuleMission $missionId")
        run(missionId, callback)
    }

    fun withdraw(taskId: String, callback: CommonCallback<Boolean?>) = RichOX.withUser(callback) { uid ->
        val task = withdrawTasks.firstOrNull { it.id == taskId }
        val stock = task?.let { assets(uid)[it.assetName] } ?: 0.0
        when {
            task == null -> callback.onFailed(5300, "no withdraw task $taskId")
            stock < task.cost -> callback.onFailed(5301, "not enough ${task.assetName}")
            else -> {
                assets(uid)[task.assetName] = stock - task.cost
                records.getOrPut(uid) { ArrayList() }
                    .add(StrategyWithdrawRecord(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), task.rewardAmount))
                callback.onSuccess(true)
            }
        }
    }

    companion object {
        val missions = HashMap<String, Mission>()
        val withdrawTasks = ArrayList<NormalStrategyWithdrawTask>()
        val piggyBanks = ArrayList<PiggyBank>()
        /** Each mission call, as the SDK's own log would show it. */
        val runs = ArrayList<String>()
        private val assets = HashMap<String, LinkedHashMap<String, Double>>()
        private val records = HashMap<String, ArrayList<StrategyWithdrawRecord>>()
        private val done = HashMap<String, HashSet<String>>()
        private val instances = HashMap<Int, NormalStrategy>()

        private fun assets(uid: String) = assets.getOrPut(uid) { LinkedHashMap() }

        fun getInstance(strategyId: Int): NormalStrategy = instances.getOrPut(strategyId) { NormalStrategy(strategyId) }

        fun registerCallback(callback: CommonCallback<List<PiggyBank?>>) =
            RichOX.withUser(callback) { callback.onSuccess(piggyBanks.toList()) }

        /** Empties the piggy bank into its asset. */
        fun piggyBankWithdraw(id: Int, callback: CommonCallback<Boolean?>) = RichOX.withUser(callback) { uid ->
            val bank = piggyBanks.firstOrNull { it.id == id }
            if (bank == null) {
                callback.onFailed(5501, "no piggy bank $id")
            } else {
                piggyBanks.remove(bank)
                assets(uid)[bank.assetName] = (assets(uid)[bank.assetName] ?: 0.0) + bank.amount
                callback.onSuccess(true)
            }
        }
    }
}
