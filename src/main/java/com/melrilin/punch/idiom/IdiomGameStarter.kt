/*
 * Lazily creates the idiom database and starts EnergyManager once per process; later calls find
 * both done and return at once.
 */
package com.melrilin.punch.idiom

import android.app.Activity
import androidx.room.Room
import com.melrilin.punch.idiom.data.IdiomDatabase
import com.melrilin.punch.idiom.game.EnergyManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Starts the idiom game: opens its database and starts the energy clock, each once. */
object IdiomGameStarter {
    var database: IdiomDatabase? = null
    private var energyStarted = false

    fun startGame(activity: Activity, fromChat: Boolean) {
        if (database == null) {
            // The application context keeps the database from holding the activity.
            database = Room.databaseBuilder(activity.applicationContext, IdiomDatabase::class.java, "idiom.db").build()
        }
        if (!energyStarted) {
            energyStarted = true
            // The flag is set before launching, so a second call never starts another init.
            GlobalScope.launch { EnergyManager.init() }
        }
    }
}
