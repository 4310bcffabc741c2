package com.lorretor.video.db

import androidx.room.Room
import app.localvideo.LocalVideoFile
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
        val file = LocalVideoFile("l1", "r1", 1280, 720, "/v/a.mp4", "2026-01-01", "/v/a.jpg", null)
        open().apply {
            localVideoDao().insert(file)
            // same localId again: INSERT OR REPLACE keeps one row
            localVideoDao().insert(file.copy(durationUs = 5_000_000L))
            close()
        }
        val dao = open().localVideoDao()
        assertEquals(5_000_000L, dao.findByRemoteId("r1").blockingGet().durationUs)
        assertEquals("r1", dao.findByLocalId("l1").blockingGet().remoteId)
        dao.deleteByLocalId(file)
        assertNull(dao.findByLocalId("l1").blockingGet())
    }
}
