/*
 * Runs one of three callbacks on the captured object, chosen by caseId: an orientation-change
 * test, a pair unpacker, or a completion handler that reports an error and closes a lazily created
 * connection.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.OrientationProto
import receivers.PairReceiver
import values.ValuePair

/**
 * Combined function whose behaviour is selected by [caseId].
 */
class OrientationFunction2(
  private val captured: Any,
  private val caseId: Int
) : (Any?) -> Any {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any {
    when (caseId) {
      0 -> {
        val request = captured as OrientationProto.PollDeviceOrientationChangeStatusRequest
        val orientation = p1 as OrientationProto.Orientation
        // True when the observed orientation differs from the orientation held in the poll
        // request.
        return orientation != request.orientation
      }
      1 -> {
        val receiver = captured as PairReceiver
        val pair = p1 as ValuePair
        receiver.accept(pair.first, pair.second)
        return Unit
      }
      else -> {
        val store = captured as z0.p_2<Any?>
        val connection = store.j
        val error = p1 as Throwable?
        if (error != null) {
          store.h.b(z0.x0_2<Any?>(error))
        }
        // Checking isInitialized first means a connection that was never created is not built just
        // to be closed.
        if (connection.isInitialized()) {
          (connection.value as z0.o1_2<*>).close()
        }
        return Unit
      }
    }
  }
}
