/*
 * Adapts the client's auto-play stream into server replies. Collecting it collects the upstream
 * through an AutoPlayVideosCollector, which answers each inbound message, so replies stop when the
 * client's stream completes.
 */
package localexport

import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectAutoPlayVideosSettingsClientMessage
import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectAutoPlayVideosSettingsServerMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AutoPlayVideosFlow(
  private val upstream: Flow<ConnectAutoPlayVideosSettingsClientMessage>,
  private val service: AccessibilityServiceImpl,
) : Flow<ConnectAutoPlayVideosSettingsServerMessage> {
  override suspend fun collect(collector: FlowCollector<ConnectAutoPlayVideosSettingsServerMessage>) {
    upstream.collect(AutoPlayVideosCollector(collector, service))
  }
}
