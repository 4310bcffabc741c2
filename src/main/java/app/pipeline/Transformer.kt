package app.pipeline

import kotlinx.coroutines.flow.Flow as AsyncResult

/**
 * Transforms an [AsyncResult] of [In] into an [AsyncResult] of [Out], given the [Create] value
 * it was created from.
 *
 * @param Create The value the transformation was created from.
 * @param In The emitted value type of the input.
 * @param Out The emitted value type of the output.
 */
interface Transformer<Create, In : Any, out Out : Any> {
  /**
   * createdFrom may be null, so implementations must cope without it.
   */
  fun transform(createdFrom: Create?, current: AsyncResult<In>): AsyncResult<Out>
}
