/*
 * Turns each Boolean captioning state into a WatchCaptionsSettingsServerMessage and passes it
 * downstream, suspending until the downstream collector accepts it.
 */
package localexport

import com.lorretor.crossplatform.dto.AccessibilityProto.WatchCaptionsSettingsServerMessage
import kotlinx.coroutines.flow.FlowCollector

internal class CaptionsCollector(
  private val collector: FlowCollector<WatchCaptionsSettingsServerMessage>
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    collector.emit(WatchCaptionsSettingsServerMessage(value))
  }
}
