package com.lorretor.video.db

import java.util.Arrays
import java.util.Collections
import app.localvideo.LocalVideoDao
import app.localvideo.LocalVideoDaoImpl
import v1.g_2
import v1.j_2
import v1.l_2

class VideoDb_Impl : VideoDb() {

    /**
     * Volatile so a DAO set under the lock in localVideoDao is seen by threads that read it
     * without the lock.
     */
    @Volatile
    @JvmField
    var localVideoDaoInstance: LocalVideoDaoImpl? = null

    public override fun d(): g_2 {
        // Only the localVideoFile table is tracked; the two empty maps mean no views or shadow
        // tables.
        return g_2(this, HashMap(0), HashMap(0), "localVideoFile")
    }

    public override fun e(configuration: v1.b_2): b2.c_2 {
        // The 2 passed here is the schema version; changing the table needs a new version and new
        // identity hash.
        val openHelper = l_2(configuration, object : l_2.a_2(2) {
            public override fun a(db: c2.b_2) {
                // This statement and the index statements must match the column and index lists
                // checked in f, or the check fails on a fresh database.
                app.buttons.C("CREATE TABLE IF NOT EXISTS `localVideoFile` (`localId` TEXT NOT NULL, `remoteId` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `videoPath` TEXT NOT NULL, `modifiedDate` TEXT NOT NULL, `posterframePath` TEXT NOT NULL, `durationUs` INTEGER, PRIMARY KEY(`localId`))")
                app.buttons.C("CREATE UNIQUE INDEX IF NOT EXISTS `index_localVideoFile_remoteId` ON `localVideoFile` (`remoteId`)")
                app.buttons.C("CREATE UNIQUE INDEX IF NOT EXISTS `index_localVideoFile_videoPath_modifiedDate` ON `localVideoFile` (`videoPath`, `modifiedDate`)")
                app.buttons.C("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Stores the same identity hash passed to the open helper below, so a later open
                // can tell whether the schema changed.
                app.buttons.C("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '196796b90d44a084aefac640ff82a522')")
            }

            public override fun b(db: c2.b_2) {
                // Drops all stored local video rows.
                app.buttons.C("DROP TABLE IF EXISTS `localVideoFile`")
                val callbacks = this@VideoDb_Impl.f
                if (callbacks != null) {
                    var _i: Int = 0
                    val _size: Int = callbacks.size
                    while (_i < _size) {
                        // The callbacks' hook for this event has no work to do.
                        val _item: j_2.b_2 = callbacks.get(_i)
                        _i += 1
                    }
                }
            }

            public override fun c(db: c2.b_2) {
                val callbacks = this@VideoDb_Impl.f
                if (callbacks != null) {
                    var _i: Int = 0
                    val _size: Int = callbacks.size
                    while (_i < _size) {
                        // The callbacks' hook for this event has no work to do.
                        val _item: j_2.b_2 = callbacks.get(_i)
                        _i += 1
                    }
                }
            }

            public override fun d(db: c2.b_2) {
                // The open database is stored before the callbacks run, so callbacks see it as
                // already set.
                this@VideoDb_Impl.a = db
                this@VideoDb_Impl.k(db)
                val callbacks = this@VideoDb_Impl.f
                if (callbacks != null) {
                    var _i: Int = 0
                    val _size: Int = callbacks.size
                    while (_i < _size) {
                        // Callbacks run in list order, after the internal setup in k.
                        val _item: j_2.b_2 = callbacks.get(_i)
                        _item.a(db)
                        _i += 1
                    }
                }
            }

            public override fun e(db: c2.b_2) {
                x1.b_2.a(db)
            }

            // Compares the expected table layout with what the database actually has; any
            // difference in columns, nullability, primary key or indices is reported as a failure.
            public override fun f(db: c2.b_2): l_2.b_2 {
                val _columnsLocalVideoFile: HashMap<String, x1.c_2.a_2> = HashMap<String, x1.c_2.a_2>(8)
                // Only localId has primary key position 1; every other column uses 0.
                _columnsLocalVideoFile.put("localId", x1.c_2.a_2("localId", "TEXT", true, 1, null, 1))
                _columnsLocalVideoFile.put("remoteId", x1.c_2.a_2("remoteId", "TEXT", false, 0, null, 1))
                _columnsLocalVideoFile.put("width", x1.c_2.a_2("width", "INTEGER", true, 0, null, 1))
                _columnsLocalVideoFile.put("height", x1.c_2.a_2("height", "INTEGER", true, 0, null, 1))
                _columnsLocalVideoFile.put("videoPath", x1.c_2.a_2("videoPath", "TEXT", true, 0, null, 1))
                _columnsLocalVideoFile.put("modifiedDate", x1.c_2.a_2("modifiedDate", "TEXT", true, 0, null,
                        1))
                _columnsLocalVideoFile.put("posterframePath", x1.c_2.a_2("posterframePath", "TEXT", true, 0,
                        null, 1))
                _columnsLocalVideoFile.put("durationUs", x1.c_2.a_2("durationUs", "INTEGER", false, 0, null,
                        1))
                // The table has no foreign keys, so the expected set stays empty.
                val _foreignKeysLocalVideoFile: HashSet<x1.c_2.c_2> = HashSet<x1.c_2.c_2>(0)
                val _indicesLocalVideoFile: HashSet<x1.c_2.d_2> = HashSet<x1.c_2.d_2>(2)
                // Unique on remoteId; SQLite allows many rows with null remoteId under this index.
                _indicesLocalVideoFile.add(x1.c_2.d_2("index_localVideoFile_remoteId", true,
                        Arrays.asList("remoteId"), Arrays.asList("ASC")))
                // Unique on the pair, so the same path may repeat only with a different
                // modifiedDate.
                _indicesLocalVideoFile.add(x1.c_2.d_2("index_localVideoFile_videoPath_modifiedDate", true,
                        Arrays.asList("videoPath", "modifiedDate"), Arrays.asList("ASC", "ASC")))
                val _infoLocalVideoFile: x1.c_2 = x1.c_2("localVideoFile", _columnsLocalVideoFile,
                        _foreignKeysLocalVideoFile, _indicesLocalVideoFile)
                val _existingLocalVideoFile: x1.c_2 = x1.c_2.a(db, "localVideoFile")
                if (!_infoLocalVideoFile.equals(_existingLocalVideoFile)) {
                    // The message shows both expected and found layouts, so a mismatch can be
                    // traced from the error text.
                    return l_2.b_2(false,
                            "localVideoFile(com.lorretor.video.dao.LocalVideoFile).\n Expected:\n" + _infoLocalVideoFile
                            + "\n Found:\n" + _existingLocalVideoFile)
                }
                return l_2.b_2(true, null)
            }
        }, "196796b90d44a084aefac640ff82a522", "eb02e551a153512dc506e0ebd75fc9e0")
        val _sqliteConfig: b2.c_2.b_2 = b2.c_2.b_2(configuration.a, configuration.b, openHelper, false, false)
        val _helper: b2.c_2 = configuration.c.a(_sqliteConfig)
        return _helper
    }

    public override fun f(autoMigrationSpecs: Map<Class<Any>, Any>): List<w1.a_2> {
        // No automatic migrations are defined, so this list is always empty.
        return ArrayList<w1.a_2>()
    }

    public override fun h(): Set<Class<Any>> {
        return HashSet<Class<Any>>()
    }

    public override fun i(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
                List<Class<*>>>()
        // LocalVideoDao needs no type converters.
        _typeConvertersMap.put(LocalVideoDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    public override fun localVideoDao(): LocalVideoDao {
        // Checked once without the lock for speed, then again inside it so two threads never
        // create two DAOs.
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
