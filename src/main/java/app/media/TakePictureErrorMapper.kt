/*
 * Turns any throwable into a TakePictureError response carrying its message, which may be null, so
 * that errors become values.
 */
package app.media

import com.lorretor.crossplatform.dto.CameraProto.TakePictureResponse
import io.reactivex.rxjava3.functions.Function

class TakePictureErrorMapper : Function<Throwable, TakePictureResponse> {
  override fun apply(throwable: Throwable): TakePictureResponse {
    return TakePictureResponse.TakePictureError.invoke(throwable.message)
  }
}
