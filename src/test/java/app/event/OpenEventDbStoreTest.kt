/*
 * Inserts one pack row directly, then reports failed uploads for it through updatePackEventResult.
 * The first four failures only raise fail_count, and the fifth deletes the row.
 */
package app.event

import android.content.ContentValues
import android.database.DatabaseUtils
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OpenEventDbStoreTest {
  private val store = OpenEventDbStore(RuntimeEnvironment.getApplication(), "app", "test_event.db", OpenTrackerConfig())

  @Test
  fun failedPackIsKeptUntilTheFailLimitThenDropped() {
    val db = store.dbHelper.writableDatabase
    val pack = PackEvent()
    pack.uploadJsonArray = JSONArray().put("e")
    val values = ContentValues()
    pack.fillContentValues(values)
    // Gives the pack the id of its inserted row before any results are reported for it.
    pack.rowId = db.insert("open_pack_event", null, values)

    repeat(4) { store.updatePackEventResult(pack, false) }
    assertEquals(1L, DatabaseUtils.queryNumEntries(db, "open_pack_event"))
    assertEquals(4L, DatabaseUtils.longForQuery(db, "SELECT fail_count FROM open_pack_event", null))

    // The fifth failure goes past the four that are kept, so the row is removed.
    store.updatePackEventResult(pack, false)
    assertEquals(0L, DatabaseUtils.queryNumEntries(db, "open_pack_event"))
  }
}
