/*
 * Room database for the single table localVideoFile at schema version 2. createOpenHelper gives
 * Room a delegate that creates the table and its two unique indices, runs the registered
 * callbacks, and on open checks the table on disk against the expected columns and indices, so a
 * mismatched schema is refused. The identity hash stored in room_master_table is the same value
 * handed to RoomOpenHelper. clearAllTables empties the table in a transaction, then checkpoints
 * and vacuums. The DAO is built lazily, once per database instance.
 */
package com.lorretor.video.db

import java.util.Arrays
import java.util.Collections
import app.localvideo.LocalVideoDao
import app.localvideo.LocalVideoDaoImpl
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class VideoDb_Impl : VideoDb() {

    /**
     * Volatile so the unlocked read in localVideoDao sees an instance that was fully built inside
     * the synchronized block.
     */
    @Volatile
    @JvmField
    var localVideoDaoInstance: LocalVideoDaoImpl? = null

    public override fun createInvalidationTracker(): InvalidationTracker {
        // Watches only localVideoFile for changes; the two empty maps mean there are no shadow
        // tables and no views to map.
        return InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "localVideoFile")
    }

    public override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 2 is the schema version; when the stored version differs, Room looks for migrations
        // before this delegate validates the table.
        val openHelper = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(2) {
            public override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `localVideoFile` (`localId` TEXT NOT NULL, `remoteId` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `videoPath` TEXT NOT NULL, `modifiedDate` TEXT NOT NULL, `posterframePath` TEXT NOT NULL, `durationUs` INTEGER, PRIMARY KEY(`localId`))")
                // SQLite lets a unique index hold many NULLs, so any number of rows may lack a
                // remoteId, but no two rows can share one.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_localVideoFile_remoteId` ON `localVideoFile` (`remoteId`)")
                // A second row with the same videoPath and modifiedDate pair violates this index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_localVideoFile_videoPath_modifiedDate` ON `localVideoFile` (`videoPath`, `modifiedDate`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // On open, Room compares this stored hash with the first hash passed to
                // RoomOpenHelper below, so the two must change together with the schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '196796b90d44a084aefac640ff82a522')")
            }

            public override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `localVideoFile`")
                val callbacks = this@VideoDb_Impl.mCallbacks
                if (callbacks != null) {
                    var _i: Int = 0
                    val _size: Int = callbacks.size
                    while (_i < _size) {
                        // The callbacks' hook for this event has no work to do.
                        val _item: RoomDatabase.Callback = callbacks.get(_i)
                        _i += 1
                    }
                }
            }

            public override fun onCreate(db: SupportSQLiteDatabase) {
                val callbacks = this@VideoDb_Impl.mCallbacks
                if (callbacks != null) {
                    var _i: Int = 0
                    val _size: Int = callbacks.size
                    while (_i < _size) {
                        // Each callback's creation hook runs in list order.
                        val _item: RoomDatabase.Callback = callbacks.get(_i)
                        _item.onCreate(db)
                        _i += 1
                    }
                }
            }

            public override fun onOpen(db: SupportSQLiteDatabase) {
                // The database is stored and the tracker set up before the user onOpen callbacks
                // run, so a callback that queries through this database finds it ready.
                this@VideoDb_Impl.mDatabase = db
                this@VideoDb_Impl.internalInitInvalidationTracker(db)
                val callbacks = this@VideoDb_Impl.mCallbacks
                if (callbacks != null) {
                    var _i: Int = 0
                    val _size: Int = callbacks.size
                    while (_i < _size) {
                        val _item: RoomDatabase.Callback = callbacks.get(_i)
                        _item.onOpen(db)
                        _i += 1
                    }
                }
            }

            public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            // Builds the expected TableInfo and compares it with TableInfo.read, covering columns,
            // foreign keys and indices. For example, if durationUs were missing on disk, equals
            // fails and the result carries both descriptions, so opening fails with that text.
            public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsLocalVideoFile: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
                // The arguments are name, type, NOT NULL, primary key position and default value;
                // localId is the only column with position 1, and the rest use 0.
                _columnsLocalVideoFile.put("localId", TableInfo.Column("localId", "TEXT", true, 1, null, 1))
                _columnsLocalVideoFile.put("remoteId", TableInfo.Column("remoteId", "TEXT", false, 0, null, 1))
                _columnsLocalVideoFile.put("width", TableInfo.Column("width", "INTEGER", true, 0, null, 1))
                _columnsLocalVideoFile.put("height", TableInfo.Column("height", "INTEGER", true, 0, null, 1))
                _columnsLocalVideoFile.put("videoPath", TableInfo.Column("videoPath", "TEXT", true, 0, null, 1))
                _columnsLocalVideoFile.put("modifiedDate", TableInfo.Column("modifiedDate", "TEXT", true, 0, null,
                        1))
                _columnsLocalVideoFile.put("posterframePath", TableInfo.Column("posterframePath", "TEXT", true, 0,
                        null, 1))
                _columnsLocalVideoFile.put("durationUs", TableInfo.Column("durationUs", "INTEGER", false, 0, null,
                        1))
                val _foreignKeysLocalVideoFile: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesLocalVideoFile: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
                // Index columns and their ASC orders are listed in parallel, so the two lists must
                // keep the same length and order.
                _indicesLocalVideoFile.add(TableInfo.Index("index_localVideoFile_remoteId", true,
                        Arrays.asList("remoteId"), Arrays.asList("ASC")))
                _indicesLocalVideoFile.add(TableInfo.Index("index_localVideoFile_videoPath_modifiedDate", true,
                        Arrays.asList("videoPath", "modifiedDate"), Arrays.asList("ASC", "ASC")))
                val _infoLocalVideoFile: TableInfo = TableInfo("localVideoFile", _columnsLocalVideoFile,
                        _foreignKeysLocalVideoFile, _indicesLocalVideoFile)
                val _existingLocalVideoFile: TableInfo = TableInfo.read(db, "localVideoFile")
                if (!_infoLocalVideoFile.equals(_existingLocalVideoFile)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "localVideoFile(com.lorretor.video.dao.LocalVideoFile).\n Expected:\n" + _infoLocalVideoFile
                            + "\n Found:\n" + _existingLocalVideoFile)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "196796b90d44a084aefac640ff82a522", "eb02e551a153512dc506e0ebd75fc9e0")
        // Both false flags keep the file out of the no-backup directory and forbid data loss on
        // corruption recovery.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, openHelper, false, false)
        // The SQLite helper comes from the factory in the configuration, so the builder decides
        // which implementation backs this database.
        val _helper: SupportSQLiteOpenHelper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    public override fun clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `localVideoFile`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs in finally so it still happens when the DELETE throws; the FULL checkpoint
            // writes WAL content back to the main file before VACUUM.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction: if the caller holds an outer transaction,
            // endTransaction leaves it open and VACUUM is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No auto-migrations, so version changes depend on migrations given through the builder.
        return ArrayList<Migration>()
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet<Class<out AutoMigrationSpec>>()
    }

    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
                List<Class<*>>>()
        // LocalVideoDao is registered with an empty list, meaning it needs no type converters.
        _typeConvertersMap.put(LocalVideoDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * Double-checked locking: if two threads first call at once and both see null, the one that
     * gets the lock creates the DAO, and the other then finds it set inside the lock and returns
     * that same instance.
     */
    public override fun localVideoDao(): LocalVideoDao {
        if (localVideoDaoInstance != null) {
            return localVideoDaoInstance!!
        } else {
            synchronized(this) {
                if (localVideoDaoInstance == null) {
                    localVideoDaoInstance = LocalVideoDaoImpl(this)
                }
                return localVideoDaoInstance!!
            }
        }
    }
}
