package localexport

import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectAutoPlayVideosSettingsClientMessage
import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectAutoPlayVideosSettingsServerMessage
import kotlinx.coroutines.flow.FlowCollector

internal class AutoPlayVideosCollector(
  private val collector: FlowCollector<ConnectAutoPlayVideosSettingsServerMessage>,
  private val service: AccessibilityServiceImpl
) : FlowCollector<ConnectAutoPlayVideosSettingsClientMessage> {
  /**
   * Reads the animation scales anew for every message, so each reply reflects the settings at that
   * moment; the message content is ignored. Auto-play is on unless the system animations are off.
   */
  override suspend fun emit(value: ConnectAutoPlayVideosSettingsClientMessage) {
    collector.emit(ConnectAutoPlayVideosSettingsServerMessage(
      !AccessibilityServiceImpl.isAnimationDisabled(service, service.context)))  }
}
