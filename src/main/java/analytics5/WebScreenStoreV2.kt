package analytics5

import androidx.datastore.core.DataStore
import app.clock.Clock
import com.lorretor.editor.crossplatform.proto.ScreenStoreData
import com.lorretor.editor.crossplatform.proto.ScreenStoreEntry
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class WebScreenStoreV2(
  val locationStore: DataStore<ScreenStoreData>,
  val navigationCorrelationIdStore: DataStore<ScreenStoreData>,
  val designSessionIdStore: DataStore<ScreenStoreData>,
  val appLaunchIdStore: DataStore<ScreenStoreData>,
  private val scope: CoroutineScope,
  private val clock: Clock,
  private val retentionDays: Long,
) {

  // Latest entry recorded at or before the timestamp; empty values count as missing.
  suspend fun getValueAt(
    timestamp: Long,
    store: DataStore<ScreenStoreData>,
  ): String? {
    // Entries are kept newest first, so the first one at or before the timestamp is the latest.
    return store.data
      .first()
      .screenStoreEntriesList
      .firstOrNull { it.timestamp <= timestamp }
      ?.value
      ?.takeIf { it.isNotEmpty() }
  }

  // Stores the value with the current time and drops entries older than the retention period.
  fun saveValue(
    value: String?,
    store: DataStore<ScreenStoreData>,
  ) {
    // The time is read before launching, so the entry carries the call time even if the write runs
    // later.
    val timestamp = clock.currentTimeMillis()
    scope.launch {
      store.updateData { current ->
        val cutoff = timestamp - TimeUnit.DAYS.toMillis(retentionDays)
        // With retentionDays 7 and timestamp 1,000,000,000, the cutoff is 395,200,000; entries at
        // or before it are dropped.
        val retainedEntries = current.screenStoreEntriesList
          .filter { it.timestamp > cutoff }
        val newEntry = ScreenStoreEntry.newBuilder()
          .setTimestamp(timestamp)
          // A null value is stored as an empty string, which getValueAt reads back as null.
          .setValue(value ?: "")
          .build()
        ScreenStoreData.newBuilder()
          // The new entry goes first, keeping the list newest first.
          .addAllScreenStoreEntries(listOf(newEntry) + retainedEntries)
          .build()
      }
    }
  }

  /** Records the id of this application launch (the application's instance id) from now on. */
  fun startSession(appLaunchId: String) = saveValue(appLaunchId, appLaunchIdStore)
}
