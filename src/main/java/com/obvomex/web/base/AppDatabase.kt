package com.obvomex.web.base

import android.content.Context
import dao.LocalDao
import t4.t
import t4.u_2

abstract class AppDatabase : u_2() {
    abstract fun getDao(): LocalDao

    companion object {
        private var instance: AppDatabase? = null
        /**
         * Builds one shared database on first call, using the application context rather than the
         * caller's activity; later calls reuse it.
         */
        fun getInstance(context: Context): AppDatabase {
            if (instance == null) {
                synchronized(this) {
                    instance =
                        t.a<AppDatabase>(context.applicationContext, AppDatabase::class.java, "local-database")
                            .b()
                }
            }
            return instance!!
        }
    }
}
