/*
 * Runs one exec request against a CrossplatformService when call() is invoked. The service gets a
 * ChannelObserver built from the service and method names, the dispatcher's transformer and the
 * optional call-log sink. That observer's observable is returned as the result. The channel id
 * reaches the service wrapped in DorveDexMessageJsonData, and the request's trace context travels
 * in ServiceOptsImpl.
 */
package dorvedex

import app.bridge2.ServiceOptsImpl
import app.rpc.json.DorveDexMessageJsonData
import app.analytics6.CallLogSink
import com.lorretor.crossplatform.dorvedex.DorveDexProto.DorveDexMessage.ExecRequest
import com.lorretor.crossplatform.service.api.CrossplatformService
import io.reactivex.SingleSource
import java.util.concurrent.Callable

class ExecRequestTask(
    private val request: ExecRequest,
    private val dispatcher: ChannelManager,
    private val messageSink: CallLogSink?,
    private val service: CrossplatformService,
    private val channelId: String
) : Callable<SingleSource<Any>> {
  override fun call(): SingleSource<Any> {
    val service = service
    val channelId = channelId
    val request = request
        val serviceName = request.serviceName
        val methodName = request.methodName
    val converter = dispatcher.transformer
    val callLogSink = messageSink
        val observer =
          ChannelManager.ChannelObserver(serviceName, methodName, converter, callLogSink)
    try {
      service.run(
            request.methodName,
            DorveDexMessageJsonData(channelId),
            observer,
          ServiceOptsImpl(request.traceContext)
      )
        } catch (t: Throwable) {
          // The two capability-missing errors are rethrown unchanged so ExecErrorHandler can
          // report METHOD_NOT_FOUND_2; anything else is wrapped in CapabilityExecuteException and
          // reported as METHOD_EXECUTION_ERROR.
          when (t) {
            is CrossplatformService.CapabilityNotImplemented,
            is CrossplatformService.UnknownCapability -> throw t
            else -> throw CrossplatformService.CapabilityExecuteException(
                "Unknown error while executing request", t
            )
          }
        }
    return observer.observable
  }
}
