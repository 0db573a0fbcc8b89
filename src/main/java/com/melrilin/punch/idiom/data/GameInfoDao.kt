/*
 * Reads and writes the game's key-value settings: observe emits a key's rows again whenever the
 * table changes, getValue reads one value or null, and putValue replaces any row with the same
 * key.
 */
package com.melrilin.punch.idiom.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.melrilin.punch.idiom.data.entity.GameInfoValue

@Dao
interface GameInfoDao {
    @Query("SELECT * FROM GameInfoValue WHERE `key` = :key")
    fun observe(key: String): LiveData<List<GameInfoValue>>

    @Query("SELECT value FROM GameInfoValue WHERE `key` = :key")
    fun getValue(key: String): String?

    @Query("INSERT OR REPLACE INTO GameInfoValue (`key`, value) VALUES (:key, :value)")
    fun putValue(key: String, value: String?)
}
