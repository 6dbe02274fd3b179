package dao

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The local database's one table: values under a key. */
@Entity(tableName = "local_data")
class LocalData(@PrimaryKey val key: String, val value: String?)

@Dao
interface LocalDao
