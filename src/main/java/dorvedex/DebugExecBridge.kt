package dorvedex

import app.bridge2.ServiceOptsImpl
import app.rpc.json.DorveDexMessageJsonData
import com.lorretor.crossplatform.core.bus.JsBridgeFactory
import com.lorretor.crossplatform.core.bus.JsExecBridge
import com.lorretor.crossplatform.service.api.CrossplatformService

/**
 * The debug bridge (the page's `DebugAndroidBridge`): runs a method of one of the page's services with its JSON data
 * and answers the result as JSON, without the message bus. Script calls it on a WebView background thread, so it waits
 * for the answer. Written from [JsExecBridge] and the exec path of [ChannelManager]; the component gives it to the
 * channel manager of a debuggable app only.
 */
class DebugExecBridge(
  private val services: List<CrossplatformService>,
  private val transformer: MessageTransformer,
) : JsExecBridge {

  /** The later of two services with one identifier wins, as on the bus. */
  override fun exec(serviceName: String, methodName: String, args: String): String {
    val service = services.lastOrNull { it.serviceIdentifier() == serviceName }
      ?: throw IllegalArgumentException("the requested service — \"$serviceName\" — was not found")
    val observer = ChannelManager.ChannelObserver(serviceName, methodName, transformer, null)
    service.run(methodName, DorveDexMessageJsonData(args), observer, ServiceOptsImpl(null))
    return transformer.codec.encode(observer.observable.blockingGet()).value
  }

  class Factory(
    private val services: List<CrossplatformService>,
    private val transformer: MessageTransformer,
  ) : JsBridgeFactory {
    override fun create(): JsExecBridge = DebugExecBridge(services, transformer)
  }
}
