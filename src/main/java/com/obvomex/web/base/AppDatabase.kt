/*
 * Room database with the single LocalData table, handed out as one lazily built instance per
 * process through getInstance.
 */
package com.obvomex.web.base

import android.content.Context
import dao.LocalDao
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.LocalData

@Database(entities = [LocalData::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getDao(): LocalDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null
        fun getInstance(context: Context): AppDatabase {
            if (instance == null) {
                synchronized(this) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each building a database, and the builder gets the application context.
                    if (instance == null) instance =
                        Room.databaseBuilder<AppDatabase>(context.applicationContext, AppDatabase::class.java, "local-database")
                            .build()
                }
            }
            return instance!!
        }
    }
}
