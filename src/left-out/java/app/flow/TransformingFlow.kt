/*
 * Wraps a source flow and, on collect, sends its values through one of two collectors chosen by
 * kind. Kind 0 uses a MapCollector with a FontSizeService, and any other kind uses a StateMapper
 * with a NetworkStateProviderImpl.
 */
package app.flow

import app.connectivity.NetworkStateProviderImpl
import app.connectivity.StateMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Upstream flow collector transformer.
 */
public class TransformingFlow(
    private val source: Flow<Any?>,
    private val extra: Any?,
    private val kind: Int,
) : Flow<Any?> {

  override suspend fun collect(collector: FlowCollector<Any?>) {
    when (kind) {
      0 -> source.collect(MapCollector(collector, extra as FontSizeService))
      else -> source.collect(StateMapper(collector, extra as NetworkStateProviderImpl))
    }
  }
}
