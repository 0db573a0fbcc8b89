package com.melrilin.punch.idiom.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.melrilin.punch.idiom.data.entity.GameInfoValue
import com.melrilin.punch.idiom.data.entity.Idiom

/** The idiom game's database: its settings and the idioms. */
@Database(entities = [GameInfoValue::class, Idiom::class], version = 1, exportSchema = false)
abstract class IdiomDatabase : RoomDatabase() {
    abstract fun gameInfoDao(): GameInfoDao
}
