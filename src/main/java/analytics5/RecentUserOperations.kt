package analytics5

import androidx.datastore.core.DataStore
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto
import com.lorretor.editor.crossplatform.proto.UserOperations
import app.crossplatform.editor.UserOperationMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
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
     * Keeps stored operations accepted by RecentOperationFilter for this launch, maps them, then
     * caps the result at 100. The cap is applied after the whole sequence is filtered and mapped.
     */
    suspend fun loadRecentOperations(launchTimestamp: Long) =
        dataStore.data.first()
            .userOperationsList
            .asSequence()
            .filter(RecentOperationFilter(launchTimestamp, this))
            .map { UserOperationMapper(1)(it) as CrossplatformEventAnalyticsProto.UserOperation }
            .toList()
            .take(MAX_ACCEPTED_RECENT_OPERATIONS)

    companion object {
        // Two minutes, that is 120000 ms.
        val MAX_AGE_MILLIS = TimeUnit.MINUTES.toMillis(2L)
        private val logger = TagLogTree(RecentUserOperations::class.java.simpleName)
        private const val MAX_ACCEPTED_RECENT_OPERATIONS = 100
    }
}
