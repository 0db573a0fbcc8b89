/*
 * Stores game state as string key-value rows in Room, with shared keys and defaults for energy,
 * level and score.
 */
package com.melrilin.punch.idiom.data.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep @Entity data class GameInfoValue(@PrimaryKey val key: String, val value: String?) {
    companion object {
        const val DEFAULT_ENERGY = 30
        const val KEY_ENERGY_GROW_TIME = "energy_grow_time"
        const val KEY_CURRENT_ENERGY = "current_energy"
        /**
         * Amount isEnergyEnough requires and reduceLevelEnergy subtracts.
         */
        const val ENERGY_COST = 5
        const val KEY_CURRENT_LEVEL = "current_level"
        const val KEY_SCORE = "key_score"
        const val DEFAULT_LEVEL = 1
    }
}
