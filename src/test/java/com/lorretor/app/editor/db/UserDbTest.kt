package com.lorretor.app.editor.db

import androidx.room.Room
import com.lorretor.profile.dao.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The manifest's EditorApplication waits on the parts its injected fields come from; a plain Application hosts this.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserDbTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun open() = Room.databaseBuilder(context, UserDb::class.java, "user.db").allowMainThreadQueries().build()

    @Test
    fun keepsTheUserAcrossReopening() {
        open().apply {
            getUserDao().insert(User("u1", "Ada"))
            getUserDao().insert(User("u1", "Ada L."))
            close()
        }
        val db = open()
        assertEquals(User("u1", "Ada L."), db.getUserDao().findById("u1"))
        assertNull(db.getUserDao().findById("u2"))
        db.close()
    }
}
