package app.videodb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The local video database's step from schema 1 to 2 (VideoDb_Impl's version): the nullable `durationUs` column
 * of `localVideoFile` is the one column that may be missing from a version 1 file.
 */
object VideoDbSetup : Migration(1, 2) {
  override fun migrate(db: SupportSQLiteDatabase) {
    if (!hasColumn(db, "localVideoFile", "durationUs")) {
      db.execSQL("ALTER TABLE `localVideoFile` ADD COLUMN `durationUs` INTEGER")
    }
  }

  private fun hasColumn(db: SupportSQLiteDatabase, table: String, column: String): Boolean =
    db.query("PRAGMA table_info(`$table`)").use { c ->
      val i = c.getColumnIndex("name")
      var found = false
      while (!found && c.moveToNext()) found = c.getString(i) == column
      found
    }
}
