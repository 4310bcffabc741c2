/*
 * Tests VideoDb through Room on a database file named "u1_Video.db" in the application's context.
 * The first test inserts the same local id twice, reopens the file and finds the one row by remote
 * and local id until it is deleted. The second test writes a row, sets the file's SQLite version
 * to 1, and reopens it with the VideoDbSetup migration, checking that the duration column's value
 * survives. Main-thread queries are allowed so the DAO's blockingGet calls can run on the test
 * thread.
 */
package com.lorretor.video.db

import androidx.room.Room
import app.localvideo.LocalVideoFile
import app.videodb.VideoDbSetup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoDbTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun open() = Room.databaseBuilder(context, VideoDb::class.java, "u1_Video.db").allowMainThreadQueries().build()

    @Test
    fun findsAVideoByEitherIdUntilItIsDeleted() {
        // The last argument is the duration. It is null here and set by the copy below.
        val file = LocalVideoFile("l1", "r1", 1280, 720, "/v/a.mp4", "2026-01-01", "/v/a.jpg", null)
        open().apply {
            localVideoDao().insert(file)
            // same localId again: INSERT OR REPLACE keeps one row
            localVideoDao().insert(file.copy(durationUs = 5_000_000L))
            close()
        }
        // Reopening shows the rows were written to the file and not only held by the closed
        // instance.
        val dao = open().localVideoDao()
        assertEquals(5_000_000L, dao.findByRemoteId("r1").blockingGet().durationUs)
        assertEquals("r1", dao.findByLocalId("l1").blockingGet().remoteId)
        dao.deleteByLocalId(file)
        // blockingGet() on an empty RxJava Maybe returns null, so the deleted row reads as null.
        assertNull(dao.findByLocalId("l1").blockingGet())
    }

    @Test
    fun aVersion1FileThatAlreadyHasTheDurationColumnOpensAndKeepsItsRows() {
        open().apply {
            localVideoDao().insert(LocalVideoFile("l1", "r1", 1280, 720, "/v/a.mp4", "2026-01-01", "/v/a.jpg", 7L))
            close()
        }
        // Lowering the stored version to 1 makes Room treat the file as older than the schema and
        // run the migration when it reopens.
        context.openOrCreateDatabase("u1_Video.db", 0, null).apply { version = 1; close() }
        val db = Room.databaseBuilder(context, VideoDb::class.java, "u1_Video.db").addMigrations(VideoDbSetup)
            .allowMainThreadQueries().build()
        // The row's duration of 7 is still read after the migration.
        assertEquals(7L, db.localVideoDao().findByLocalId("l1").blockingGet().durationUs)
    }
}
