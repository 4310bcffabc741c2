/*
 * Maps a flow of captioning states to server messages lazily. Nothing runs until collect, which
 * drives the upstream through a CaptionsCollector.
 */
package localexport

import com.lorretor.crossplatform.dto.AccessibilityProto.WatchCaptionsSettingsServerMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CaptionsFlow(
  private val upstream: Flow<Boolean>
) : Flow<WatchCaptionsSettingsServerMessage> {
  override suspend fun collect(collector: FlowCollector<WatchCaptionsSettingsServerMessage>) {
    upstream.collect(CaptionsCollector(collector))
  }

}
