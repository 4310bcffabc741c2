package app.flow

import app.preferences.UserContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted value to a Boolean and passes it on to the wrapped collector.
 */
public class MapCollector<in T>(
    private val upstream: FlowCollector<Any?>,
    private val mapper: FontSizeService,
) : FlowCollector<T> {

  /**
   * A null value, or a mapper result of null, is passed on as false, so downstream always receives
   * a non-null Boolean.
   */
  override suspend fun emit(value: T) {
    upstream.emit(
        (value as UserContext?)?.let { api ->
          val isEnabled = mapper.syncRespectSystemTextSize(api)
          isEnabled
        }
            ?: false
    )
  }
}
