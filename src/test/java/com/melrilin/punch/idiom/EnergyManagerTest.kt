/*
 * Tests EnergyManager against the game database opened by IdiomGameStarter.startGame, clearing
 * every table before each test. Values are written and read through gameInfoDao on Dispatchers.IO
 * under runBlocking. The grow time is stored as whole minutes since the epoch, so minutesAgo can
 * place it in the past or the future. The energy test traces growth, the cap, a future timestamp
 * and spending; the LiveData test reads currentLevelLiveData after idling the main looper.
 */
package com.melrilin.punch.idiom

import android.os.Looper
import androidx.lifecycle.LiveData
import com.bralazo.crazy.up.AppTestRunner
import com.melrilin.punch.idiom.data.entity.GameInfoValue
import com.melrilin.punch.idiom.game.EnergyManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.app.Activity

@RunWith(AppTestRunner::class)
class EnergyManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * runBlocking on Dispatchers.IO keeps the database call off the test thread while still
     * waiting for its result.
     */
    private fun put(key: String, value: String) = runBlocking(Dispatchers.IO) {
        IdiomGameStarter.database!!.gameInfoDao().putValue(key, value)
    }

    private fun get(key: String) = runBlocking(Dispatchers.IO) { IdiomGameStarter.database!!.gameInfoDao().getValue(key) }

    @Before
    fun start() {
        IdiomGameStarter.startGame(activity, true)
        // Tables are cleared after startGame, so each test begins with no stored values.
        runBlocking(Dispatchers.IO) { IdiomGameStarter.database!!.clearAllTables() }
    }

    /**
     * The current time in whole minutes minus the offset, as a string; a negative offset gives a
     * time in the future.
     */
    private fun minutesAgo(minutes: Long) = (TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis()) - minutes).toString()

    /**
     * Observes forever and idles the main looper up to 50 times, 20 ms apart; returns the first
     * non-null value, or null after about a second. The observer is never removed.
     */
    private fun <T> LiveData<T>.current(): T? {
        var value: T? = null
        observeForever { value = it }
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (value != null) return value
            Thread.sleep(20)
        }
        return value
    }

    @Test
    fun startGameOpensTheDatabaseOnceAndFillsTheEnergy() {
        val database = IdiomGameStarter.database
        IdiomGameStarter.startGame(activity, true)
        // Calling startGame again keeps the same database instance.
        assertSame(database, IdiomGameStarter.database)
        // Polls up to 100 times, 50 ms apart, for the stored energy to reach 30, then asserts it.
        repeat(100) {
            if (get(GameInfoValue.KEY_CURRENT_ENERGY) == "30") return
            Thread.sleep(50)
        }
        assertEquals("30", get(GameInfoValue.KEY_CURRENT_ENERGY))
    }

    @Test
    fun energyGrowsPerMinuteUpToTheCapAndIsSpentInFives() = runBlocking {
        put(GameInfoValue.KEY_CURRENT_ENERGY, "20")
        // 20 energy with a grow time 4 minutes back gives 24, one point per minute.
        put(GameInfoValue.KEY_ENERGY_GROW_TIME, minutesAgo(4))
        EnergyManager.updateEnergy()
        assertEquals(24, EnergyManager.getCurrentEnergy())

        // 50 minutes from 24 would go past 30, so the value stops at the cap of 30.
        put(GameInfoValue.KEY_ENERGY_GROW_TIME, minutesAgo(50))
        EnergyManager.updateEnergy()
        assertEquals(30, EnergyManager.getCurrentEnergy())

        put(GameInfoValue.KEY_CURRENT_ENERGY, "10")
        // A grow time 10 minutes ahead adds nothing, and the stored time is left unchanged.
        val future = minutesAgo(-10)
        put(GameInfoValue.KEY_ENERGY_GROW_TIME, future)
        EnergyManager.updateEnergy()
        assertEquals(10, EnergyManager.getCurrentEnergy())
        assertEquals(future, get(GameInfoValue.KEY_ENERGY_GROW_TIME))

        put(GameInfoValue.KEY_CURRENT_ENERGY, "5")
        assertTrue(EnergyManager.isEnergyEnough())
        // 5 is enough for a level and spending it leaves too little; from 3, spending stops at 0
        // rather than going negative.
        EnergyManager.reduceLevelEnergy()
        assertFalse(EnergyManager.isEnergyEnough())
        put(GameInfoValue.KEY_CURRENT_ENERGY, "3")
        EnergyManager.reduceLevelEnergy()
        assertEquals(0, EnergyManager.getCurrentEnergy())
    }

    @Test
    fun liveDataFollowTheStoredValuesWithDefaults() {
        // A non-numeric level falls back to 1; a numeric one is read as is.
        put(GameInfoValue.KEY_CURRENT_LEVEL, "x")
        assertEquals(1, EnergyManager.currentLevelLiveData.current())
        put(GameInfoValue.KEY_CURRENT_LEVEL, "7")
        assertEquals(7, EnergyManager.currentLevelLiveData.current())
    }
}
