/*
 * Adapts a bound function reference to a four-argument Kotlin function. invoke casts the receiver
 * to PublishController and passes the request, optional scale result, callback and scale factor
 * unchanged to its publish method.
 */
package localexport

import app.export3.ExportRequest
import app.pipeline.ResultCallback
import app.providers.ExportScaleResult
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReference

internal class ZFunctionReference(
  arity: Int,
  receiver: Any,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int
) : FunctionReference(arity, receiver, owner, name, signature, flags),
  Function4<ExportRequest, ExportScaleResult?, ResultCallback, Double, Unit> {

  override fun invoke(
    request: ExportRequest,
    exportScaleResult: ExportScaleResult?,
    callback: ResultCallback,
    scaleFactor: Double
  ) {
    (receiver as PublishController).publish(request, exportScaleResult, callback, scaleFactor)
  }
}
