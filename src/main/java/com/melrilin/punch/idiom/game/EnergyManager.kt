/*
 * Tracks player energy as text in the game-info table. A timer task launches updateEnergy, which
 * refills one point per elapsed minute up to maxEnergy, and reduceLevelEnergy charges ENERGY_COST.
 * Both hold lock and write through increaseEnergy, which clamps the value to 0..maxEnergy.
 * LiveData getters read energy and level from the DAO, and the database must be set before any
 * call.
 */
package com.melrilin.punch.idiom.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.melrilin.punch.idiom.IdiomGameStarter
import com.melrilin.punch.idiom.data.entity.GameInfoValue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.IntervalTimer

@Suppress("SUSPENSION_POINT_INSIDE_CRITICAL_SECTION")
object EnergyManager {
    /**
     * Shared by updateEnergy and reduceLevelEnergy; increaseEnergy alone takes no lock.
     */
    val lock = ReentrantLock()

    val maxEnergy: Int get() = GameInfoValue.DEFAULT_ENERGY

    suspend fun init() {
        IntervalTimer(null, TimeUnit.SECONDS.toMillis(1), 0, InitTask).start()
    }

    private object InitTask : Runnable {
        override fun run() {
            GlobalScope.launch(Dispatchers.IO) {
                updateEnergy()
            }
        }

    }

    val currentEnergyLiveData: LiveData<Int?>
        get() = getGameLiveData(GameInfoValue.KEY_CURRENT_ENERGY, 0)

    fun getGameLiveData(key: String, defaultValue: Int): LiveData<Int?> {
        // A missing row, null value or non-numeric text all fall back to defaultValue through
        // runCatching.
        return IdiomGameStarter.database!!.gameInfoDao().observe(key).map { data: List<GameInfoValue> ->
            runCatching { data[0].value!!.toInt() }.getOrDefault(defaultValue)
        }
    }

    val currentLevelLiveData: LiveData<Int?>
        get() = getGameLiveData(GameInfoValue.KEY_CURRENT_LEVEL, GameInfoValue.DEFAULT_LEVEL)

    suspend fun getCurrentEnergy(): Int? = withContext(Dispatchers.IO) {
            IdiomGameStarter.database!!.gameInfoDao().getValue(GameInfoValue.KEY_CURRENT_ENERGY)?.toIntOrNull()
        }

    suspend fun isEnergyEnough(): Boolean = withContext(Dispatchers.IO) {
            // No stored energy counts as zero here, unlike increaseEnergy, which treats it as
            // full.
            val energy: Int = IdiomGameStarter.database!!.gameInfoDao().getValue(GameInfoValue.KEY_CURRENT_ENERGY)?.toIntOrNull() ?: 0
            return@withContext energy >= GameInfoValue.ENERGY_COST
        }

    suspend fun reduceLevelEnergy() = withContext(Dispatchers.IO) {
            lock.withLock {
                increaseEnergy(-GameInfoValue.ENERGY_COST)
            }
        }

    // Regains one energy per minute passed since the last grow time, up to maxEnergy.
    suspend fun updateEnergy() = withContext(Dispatchers.IO) {
            lock.withLock {
                val energy: Int? = getCurrentEnergy()
                val energyGrowTimeValue =
                    IdiomGameStarter.database!!.gameInfoDao().getValue(GameInfoValue.KEY_ENERGY_GROW_TIME)
                // Missing grow time reads as minute 0, so the elapsed gap is huge and energy
                // refills to full.
                val energyGrowTime = energyGrowTimeValue?.toIntOrNull() ?: 0
                val currentTime = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis())
                // At full energy the grow time is moved to now, so minutes spent full never count
                // toward later refills.
                if (energy != null && energy == maxEnergy) {
                    saveGrowTime(currentTime)
                    return@withContext
                }
                var growEnergy = maxEnergy
                if (energy != null) {
                    // Example: energy 20, grow time minute 100, now minute 103 gives min(3, 10) =
                    // 3, so energy becomes 23 and grow time 103.
                    growEnergy = (currentTime - energyGrowTime).toInt().coerceAtMost(
                        maxEnergy - energy
                    ).coerceAtLeast(0)
                }
                // Under one minute elapsed, grow time stays put so the partial minute keeps
                // accumulating.
                if (growEnergy == 0) {
                    return@withContext
                }
                increaseEnergy(growEnergy)
                saveGrowTime(currentTime)
            }
        }

    suspend fun increaseEnergy(energy: Int) {
        withContext(Dispatchers.IO) {
            // Missing energy is treated as full; the sum is clamped, so 3 minus ENERGY_COST 5
            // stores 0.
            val currentEnergy: Int = getCurrentEnergy() ?: maxEnergy
            IdiomGameStarter.database!!.gameInfoDao().putValue(
                GameInfoValue.KEY_CURRENT_ENERGY,
                (currentEnergy + energy).coerceAtMost(maxEnergy).coerceAtLeast(0).toString()
            )
        }
    }

    private fun saveGrowTime(currentTime: Long) {
        IdiomGameStarter.database!!.gameInfoDao()
            .putValue(GameInfoValue.KEY_ENERGY_GROW_TIME, currentTime.toString())
    }
}
