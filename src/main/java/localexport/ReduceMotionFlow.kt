/*
 * Lets the service return the client's reduce-motion stream as server replies. Collecting it
 * collects the upstream through a ReduceMotionCollector, so one reply is emitted per inbound
 * message until the upstream completes.
 */
package localexport

import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectReduceMotionClientMessage
import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectReduceMotionServerMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReduceMotionFlow(
  private val upstream: Flow<ConnectReduceMotionClientMessage>,
  private val service: AccessibilityServiceImpl
) : Flow<ConnectReduceMotionServerMessage> {
  override suspend fun collect(collector: FlowCollector<ConnectReduceMotionServerMessage>) {
    upstream.collect(ReduceMotionCollector(collector, service))
  }
}
