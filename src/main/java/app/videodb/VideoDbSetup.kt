package app.videodb

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The local video database's step from schema 1 to 2 (VideoDb_Impl's version): the nullable `durationUs` column
 * of `localVideoFile` is the one column that may be missing from a version 1 file.
 */
object VideoDbSetup : Migration(1, 2) {
  override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `localVideoFile` ADD COLUMN `durationUs` INTEGER")
  }
}
