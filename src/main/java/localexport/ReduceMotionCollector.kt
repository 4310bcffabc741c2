/*
 * Answers every reduce-motion client message with a fresh reading of isAnimationDisabled and
 * ignores the message content. True means a system animation scale is zero, and unlike the
 * auto-play reply the value is not inverted.
 */
package localexport

import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectReduceMotionClientMessage
import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectReduceMotionServerMessage
import kotlinx.coroutines.flow.FlowCollector

internal class ReduceMotionCollector(
  private val collector: FlowCollector<ConnectReduceMotionServerMessage>,
  private val service: AccessibilityServiceImpl
) : FlowCollector<ConnectReduceMotionClientMessage> {
  override suspend fun emit(value: ConnectReduceMotionClientMessage) {
    collector.emit(ConnectReduceMotionServerMessage(
      AccessibilityServiceImpl.isAnimationDisabled(service, service.context)))  }

}
