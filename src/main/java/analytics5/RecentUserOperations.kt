/*
 * Stores started operations in a DataStore, newest first, pruning old entries on each write. It
 * reads them back for a launch time through RecentOperationFilter, maps each one to the analytics
 * proto, and caps the result at 100.
 */
package analytics5

import androidx.datastore.core.DataStore
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto
import com.lorretor.editor.crossplatform.proto.UserOperations
import app.crossplatform.editor.UserOperationMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.lorretor.editor.crossplatform.proto.UserOperation
import app.logging.TagLogTree
import app.clock.Clock
import java.util.concurrent.TimeUnit

class RecentUserOperations(
    private val clock: Clock,
    val windowMillis: Long,
    private val dataStore: DataStore<UserOperations>,
    private val retentionMillis: Long,
    private val scope: CoroutineScope,
) {

    /**
     * Because add prepends, the stored list is newest first, so take keeps the 100 newest entries
     * that pass the filter.
     */
    suspend fun loadRecentOperations(launchTimestamp: Long) =
        dataStore.data.first()
            .userOperationsList
            .asSequence()
            .filter(RecentOperationFilter(launchTimestamp, this))
            .map { UserOperationMapper(1)(it) as CrossplatformEventAnalyticsProto.UserOperation }
            .toList()
            .take(MAX_ACCEPTED_RECENT_OPERATIONS)

    /**
     * Records an operation the web app started, at the clock's time, newest first; operations older than
     * [retentionMillis] days are dropped as it is stored.
     */
    fun add(name: String, type: String?) {
        // This is launched on scope and not awaited, so a load made right after add may not see
        // the new entry.
        scope.launch {
            dataStore.updateData { current ->
                val now = clock.currentTimeMillis().toDouble()
                // For example, retentionMillis of 7 puts the cutoff 604,800,000 ms before now.
                // Entries at or after that time are kept.
                val oldest = now - TimeUnit.DAYS.toMillis(retentionMillis)
                // A null type is stored as an empty string, and the timestamp is stored as
                // milliseconds in a double.
                val operation = UserOperation.newBuilder().setName(name).setType(type ?: "").setTimestamp(now).build()
                UserOperations.newBuilder()
                    .addAllUserOperations(listOf(operation) + current.userOperationsList.filter { it.timestamp >= oldest })
                    .build()
            }
        }
    }

    companion object {
        val MAX_AGE_MILLIS = TimeUnit.MINUTES.toMillis(2L)
        private val logger = TagLogTree(RecentUserOperations::class.java.simpleName)
        private const val MAX_ACCEPTED_RECENT_OPERATIONS = 100
    }
}
