/*
 * Records a named user operation in a proto DataStore, putting it first in the list and dropping
 * old entries within the same updateData call.
 */
package analytics5

import com.lorretor.editor.crossplatform.proto.userOperation
import com.lorretor.editor.crossplatform.proto.userOperations
import java.util.concurrent.TimeUnit

class AddUserOperationAction(
  private val userOperationStore: WebUserOperationStore,
) {

  suspend fun execute(
    time: Double,
    name: String,
    type: String?,
  ) {
    userOperationStore.userOperationsStore.updateData { current ->
      val millis = TimeUnit.DAYS.toMillis(userOperationStore.retentionDays).toDouble()
      // The cutoff is measured from the passed time, not the clock. With one retention day
      // (86,400,000 ms) and time 100,000,000, entries stamped 13,600,000 or later are kept.
      val retainedOperations =
        current.userOperationsList.filter { it.timestamp >= time - millis }
      val newOperation = userOperation {
        this.name = name
        // A null type is stored as an empty string.
        this.type = type ?: ""
        timestamp = userOperationStore.clock.currentTimeMillis().toDouble()
      }
      userOperations {
        userOperations.addAll(listOf(newOperation) + retainedOperations)
      }
    }
  }
}
