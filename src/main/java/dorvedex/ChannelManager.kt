/*
 * Routes protocol messages between a web view's message bus and a set of cross-platform services.
 * The constructor builds the negotiator and bus, feeds the bus's outgoing stream into a
 * MessageDispatcher built with this manager, and flushes messages that were queued before that
 * subscription existed. Exec requests become one-off Single calls on the io scheduler, tracked in
 * disposables. Channel requests start a long-lived service stream: payload messages feed its
 * inbound side, and its outbound subscription is kept in the channels map under a random id.
 * Lookup and deserialization failures are answered on the bus with an error message rather than
 * thrown, and dispose tears all of this down.
 */
package dorvedex

import app.bridge2.BaseCrossplatformService
import app.bridge2.BridgeRegistry
import com.lorretor.crossplatform.core.bus.JsBridgeFactory
import com.lorretor.crossplatform.core.bus.MessageBusImpl
import com.lorretor.crossplatform.core.bus.MessageDispatcher
import com.lorretor.crossplatform.core.bus.WebXMessage
import com.lorretor.crossplatform.core.bus.execResultHandler
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.dorvedex.DorveDexProto
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.analytics6.CallLogSink
import app.logging.TagLogTree
import app.pipeline.ObjectResultCallback
import provider.OptionalProvider
import app.rpc.json.ObjectMapperJsonCodec
import app.rpc.json.DorveDexMessageJsonData
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.SingleSubject
import io.reactivex.subjects.UnicastSubject
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable
import scheduling.Schedulers
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * One instance serves the single web view passed in, and dispose releases everything it opened for
 * that view.
 */
class ChannelManager(
  messageBusNegotiatorFactory: WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory,
  val transformer: MessageTransformer,
  private val schedulers: Schedulers,
  val errorTracker: BridgeRegistry,
  private val webView: WebXSystemWebView,
  private val services: List<CrossplatformService>,
  debugBridgeJsInterfaceProvider: OptionalProvider<JsBridgeFactory?>,
) {

  /** Factory for creating a [ChannelManager]. */
  interface ChannelManagerFactory {
    fun create(
      webView: WebXSystemWebView,
      services: List<CrossplatformService>,
    ): ChannelManager
  }

  /**
   * Services are keyed by serviceIdentifier(). If two services share an identifier, associateBy
   * keeps the later one, so the earlier one cannot be reached by name.
   */
  private val servicesByName = services.associateBy { it.serviceIdentifier() }

  /**
   * Set once in init; dispose reads it to stop the handshake and the negotiator's own
   * subscription.
   */
  private val negotiatorRef = AtomicReference<WebXMessageBusNegotiator?>()

  private val busRef = AtomicReference<MessageBusImpl?>()

  /**
   * Subscription to the outgoing messages of the bus.
   */
  private var subscription: Disposable = EmptyDisposable.INSTANCE

  /**
   * Holds the subscriptions of exec calls.
   */
  val disposables = CompositeDisposable()
  /**
   * Open channels are keyed by the random UUID assigned in createChannel. handleChannelPayload and
   * handleChannelError look them up by the id the web side sends back.
   */
  val channels = ChannelMap<String, Channel>()

  init {
    val negotiator = messageBusNegotiatorFactory.create(webView)
    negotiatorRef.set(negotiator)
    val bus = negotiator.messageBus
    busRef.set(bus)
    (debugBridgeJsInterfaceProvider.get())?.apply {
      // The debug bridge is exposed only when the provider yields a non-null factory.
      webView.addJavascriptInterface(create(), "DebugAndroidBridge")
    }
    // Errors on the outgoing stream are only logged as warnings, and hide() keeps the dispatcher
    // from reaching the bus's underlying subject.
    val disposable = bus.outgoing.hide().subscribeBy(
      onError = LOG::warning,
      onNext = MessageDispatcher(this, bus)::accept,
    )
    subscription = disposable
    bus.pending.apply {
      // Flush the queued messages once, unless the flag was already set.
      val isInitiallyClosed = bus.closed.getAndSet(true)
      // The flush runs after the subscription above, so the queued messages reach the dispatcher
      // through outgoing.onNext.
      if (!isInitiallyClosed) {
        forEach(bus.outgoing::onNext)
        clear()
      }
    }
  }

  /**
   * Releases resources in order: the negotiator's handshake and subscription, the outgoing
   * subscription, all exec calls, then each open channel via ChannelDisposeHandler. Because
   * disposables is a CompositeDisposable, an exec added after this call is disposed as soon as it
   * is added.
   */
  fun dispose() {
    negotiatorRef.get()?.let {
      it.pendingHandshake.dispose()
      it.subscription.dispose()
    }
    subscription.dispose()
    disposables.dispose()
    channels.forEachValue(ChannelDisposeHandler())
  }

  /**
   * Handles an error reported by the web side for a channel. An unknown id is answered with
   * NOT_FOUND_CHANNEL_ERROR; a known channel is torn down without any reply.
   */
  fun handleChannelError(
    bus: MessageBusImpl,
    channelError: DorveDexProto.DorveDexMessage.ChannelErrorMessage,
  ) {
    val channel: Channel? = channels.get(channelError.channelId)
    if (channel == null) {
      val response: DorveDexProto.DorveDexMessage = DorveDexProto.DorveDexMessage.ChannelErrorMessage(
        channelError.channelId,
        DorveDexProto.ChannelErrorMessageCode.NOT_FOUND_CHANNEL_ERROR,
        "the specified channel id — \"${channelError.channelId}\" — was not recognized",
        DorveDexProto.ChannelMessageSource.SERVER,
      )
      bus.send(response.toBusMessage())
      return
    }

    val error: RuntimeException = RuntimeException(channelError.message)
    // Disposing the outbound subscription first stops the service's output from being sent on a
    // channel the other side already treats as failed. The error then ends the inbound stream that
    // was given to the service.
    channel.outboundDisposable.dispose()
    channel.inboundStream.onError(error)
  }

  /**
   * Delivers one inbound payload to a channel. The data is read from the field named by
   * dataPropertyName in the raw message text, so message must be the full JSON that the payload
   * was parsed from.
   */
  fun handleChannelPayload(
    bus: MessageBusImpl,
    payload: DorveDexProto.DorveDexMessage.ChannelPayloadMessage,
    message: String,
  ) {
    val channel: Channel? = channels.get(payload.channelId)
    if (channel == null) {
      val response: DorveDexProto.DorveDexMessage = DorveDexProto.DorveDexMessage.ChannelErrorMessage(
        payload.channelId,
        DorveDexProto.ChannelErrorMessageCode.NOT_FOUND_CHANNEL_ERROR,
        "the specified channel id — \"${payload.channelId}\" — was not recognized",
        DorveDexProto.ChannelMessageSource.SERVER,
      )
      bus.send(response.toBusMessage())
      return
    }

    val data: DorveDexMessageJsonData
    try {
      val jsonData = transformer.extractField(payload.dataPropertyName, message)
      data = DorveDexMessageJsonData(jsonData)
    } catch (e: Exception) {
      channel.outboundDisposable.dispose()
      channel.inboundStream.onError(e)

      val response: DorveDexProto.DorveDexMessage =
        DorveDexProto.DorveDexMessage.ChannelErrorMessage(
          payload.channelId,
          DorveDexProto.ChannelErrorMessageCode.INVALID_PAYLOAD_CHANNEL_ERROR,
          "an error occurred, while attempting to deserialize the payload's data: \"$e\"",
          DorveDexProto.ChannelMessageSource.SERVER,
        )
      bus.send(response.toBusMessage())
      return
    }

    channel.inboundStream.onNext(data)
  }

  /**
   * Opens a channel for request.methodName on the named service and replies with exactly one
   * CreateChannelResponse. That response carries an error code if the service, the data or the
   * method fails, and the new channel id on success.
   */
  fun createChannel(
    bus: MessageBusImpl,
    request: DorveDexProto.DorveDexMessage.CreateChannelRequest,
    message: String,
  ) {
    val service: CrossplatformService =
      servicesByName[request.serviceName] ?: run {
        val response = DorveDexProto.DorveDexMessage.CreateChannelResponse(
          request.id,
          code = DorveDexProto.CreateChannelErrorResponseCode.SERVICE_NOT_FOUND_CREATE_CHANNEL_ERROR,
          message = "the requested service — \"${request.serviceName}\" — was not found",
        )
        bus.send(response.toBusMessage())
        return
      }

    val deserializedData: String
    try {
      deserializedData = transformer.extractField(request.dataPropertyName, message)
    } catch (e: Exception) {
      val response: DorveDexProto.DorveDexMessage =
        DorveDexProto.DorveDexMessage.CreateChannelResponse(
          request.id,
          code = DorveDexProto.CreateChannelErrorResponseCode.REQUEST_DATA_DESERIALIZATION_CREATE_CHANNEL_ERROR,
          message = "failed to deserialize data, with error message: \"${e.message}\"",
        )
      bus.send(response.toBusMessage())
      return
    }

    // Logs the request to the service's call log sink before the method runs, even if runChannel
    // then rejects it.
    service.notifyServiceCall(request, deserializedData)

    // These flags are shared between the inbound finally task and the outbound cleanup task;
    // errored is set when the inbound stream fails.
    val isExecuting = AtomicBoolean(false)
    val errored = AtomicBoolean(false)

    val channelId: String = UUID.randomUUID().toString()
    // UnicastSubject accepts a single subscriber, so the flow handed to the service can be
    // collected only once. Payloads that arrive before that subscription are buffered by the
    // subject.
    val inboundDataStream = UnicastSubject.create<DorveDexMessageJsonData>()

    // runChannel may throw synchronously, and those errors are mapped below. Later failures of the
    // returned stream go to ChannelErrorHandler instead.
    val outboundStream = try {
      service
        .runChannel(
          request.methodName,
          DorveDexMessageJsonData(deserializedData),
          inboundDataStream
            .hide()
            .doOnError { errored.set(true) }
            .doFinally(RemoveChannelTask(isExecuting, this, channelId))
            .doOnLifecycle(
              ConsumerAdapter(ChannelCreatedHandler(this, service, request, deserializedData), 0),
              Functions.EMPTY_ACTION,
            )
            .asFlow(),
        )
        .asObservable()
    } catch (e: Exception) {
      // Three service exceptions mean the method cannot be used and map to METHOD_NOT_FOUND, with
      // RpcProtocolMismatch passing its own message through. Any other exception is reported as
      // METHOD_EXECUTION.
      val (errorCode, errorMessage) = when (e) {
        is CrossplatformService.CapabilityNotImplemented -> DorveDexProto.CreateChannelErrorResponseCode.METHOD_NOT_FOUND_CREATE_CHANNEL_ERROR to "the requested method — \"${request.methodName}\" — is not supported"
        is CrossplatformService.RpcProtocolMismatch -> DorveDexProto.CreateChannelErrorResponseCode.METHOD_NOT_FOUND_CREATE_CHANNEL_ERROR to e.message
        is CrossplatformService.UnknownCapability -> DorveDexProto.CreateChannelErrorResponseCode.METHOD_NOT_FOUND_CREATE_CHANNEL_ERROR to "the requested method name — \"${request.methodName}\" — is not recognized"
        else -> DorveDexProto.CreateChannelErrorResponseCode.METHOD_EXECUTION_CREATE_CHANNEL_ERROR to "an unknown error occurred: \"${e.message}\""
      }
      val response = DorveDexProto.DorveDexMessage.CreateChannelResponse(
        request.id,
        code = errorCode,
        message = errorMessage,
      )
      bus.send(response.toBusMessage())
      return
    }

    val outboundDisposable = SerialDisposable()

    // The channel is registered before the response is sent, so a payload the web side sends right
    // after learning the id can be found.
    channels.put(channelId, Channel(channelId, inboundDataStream, outboundDisposable))
    val response: DorveDexProto.DorveDexMessage =
      DorveDexProto.DorveDexMessage.CreateChannelResponse(request.id, channelId)
    bus.send(response.toBusMessage())

    // Subscribing only after the success response is sent means any message the subscriber
    // handlers send comes after it. The SerialDisposable already sits in the stored Channel, so
    // the error and payload handlers can dispose this subscription through it.
    outboundDisposable.set(
      outboundStream
        .doFinally(ChannelCleanupTask(this, channelId, errored, isExecuting))
        .doOnLifecycle(ChannelCloseConsumer(this, service, request, deserializedData), Functions.EMPTY_ACTION)
        .subscribeBy(
          onError = ChannelErrorHandler(bus, request, service, channelId, this),
          onComplete = CompleteChannelAction(bus, request, service, channelId, this),
          onNext = CreateChannelCallback(bus, request, service, channelId, this),
        ),
    )
  }

  /**
   * Runs a single request-response call. An unknown service or unreadable data is answered at
   * once; otherwise ExecErrorHandler or execResultHandler sends the outcome.
   */
  fun handleExec(
    bus: MessageBusImpl,
    exec: DorveDexProto.DorveDexMessage.ExecRequest,
    message: String,
  ) {
    val service: CrossplatformService? = servicesByName[exec.serviceName]

    if (service == null) {
      bus.send(
        DorveDexProto.DorveDexMessage.ExecResponse(
          errorType = DorveDexProto.ExecResponseErrorType.SERVICE_NOT_FOUND_2,
          requestId = exec.id,
        ).toBusMessage(),
      )
      LOG.logInfo(null, "Failed to find matching service '${exec.serviceName}'")
      return
    }

    // Only the field extraction is inside runCatching, so an exception thrown by the onSuccess
    // block is not turned into METHOD_SERIALIZATION_ERROR. On success, Single.defer builds
    // ExecRequestTask's work only at subscription, which happens on the io scheduler.
    runCatching { transformer.extractField(exec.dataPropertyName, message) }
      .fold(
        onSuccess = { value ->
          val serviceBridge = (service as? BaseCrossplatformService)
          val callLogSink = serviceBridge?.options?.callLogSink.takeIf {
            // Call logging happens only for a BaseCrossplatformService whose isAvailable is true;
            // for any other service callLogSink is null and nothing is logged.
            serviceBridge?.isAvailable ?: false
          }
          callLogSink?.logRequest(
            exec.serviceName,
            exec.methodName,
            DorveDexMessageJsonData(value),
          )
          val execution = Single.defer(
            ExecRequestTask(
              exec,
              this,
              callLogSink,
              service,
              value,
            ),
          )
            .subscribeOn(schedulers.io())
          disposables.add(
            execution.subscribeBy(
              onError = ExecErrorHandler(bus, this, exec),
              onSuccess = execResultHandler(exec, bus, this),
            ),
          )
        },
        onFailure = { error ->
          bus.send(
            DorveDexProto.DorveDexMessage.ExecResponse(
              errorType = DorveDexProto.ExecResponseErrorType.METHOD_SERIALIZATION_ERROR,
              errorMessage = error.message,
              requestId = exec.id,
            ).toBusMessage(),
          )
          LOG.logDebug(error, "Failed to deserialize exec data")
        },
      )
  }

  /**
   * Adapts ObjectResultCallback to a Single: callers subscribe to observable, and whichever of
   * onResult or onError comes first settles it, because a SingleSubject takes only one terminal
   * event. Results and errors are also written to sink when one is given.
   */
  class ChannelObserver(
    private val serviceName: String,
    private val methodName: String,
    private val transformer: MessageTransformer,
    private val sink: CallLogSink?,
  ) : ObjectResultCallback {
    private val subject = SingleSubject.create<Any>()
    /**
     * hide() exposes the result without letting subscribers cast back to the subject and emit into
     * it.
     */
    val observable: Single<Any> = subject.hide()

    override fun onError(throwable: Throwable) {
      sink?.logMessage(
        serviceName,
        methodName,
        throwable.message ?: "Error",
      )
      subject.onError(throwable)
    }

    /**
     * The proto is JSON-encoded only when a sink exists, and only for logging; subscribers receive
     * the original object.
     */
    override fun onResult(proto: Any, serializedDsl: CharSequence?) {
      sink?.let {
        val json = transformer.codec.encode(proto)
        it.logResponse(
          serviceName,
          methodName,
          json,
        )
      }
      subject.onSuccess(proto)
    }
  }

  internal class Placeholder

  /**
   * Public entry point to the private encoding extension below.
   */
  fun toBusMessage(message: DorveDexProto.DorveDexMessage): WebXMessage = message.toBusMessage()

  /**
   * The JvmName is required because this extension and the member above would otherwise both
   * compile to toBusMessage(DorveDexMessage) on the JVM.
   */
  @JvmName("encodeBusMessage")
  private fun DorveDexProto.DorveDexMessage.toBusMessage(): WebXMessage {
    val codec: ObjectMapperJsonCodec = transformer.codec
    // The message is encoded with the shared codec, and its value becomes the WebXMessage payload.
    val data = codec.encode(this).value
    return WebXMessage(data)
  }

  companion object {
    val LOG = TagLogTree(ChannelManager::class.java.simpleName)

    /**
     * Logs a channel request the same way handleExec logs exec requests: only when the service is
     * an available BaseCrossplatformService with a call log sink.
     */
    @JvmStatic
    fun CrossplatformService.notifyServiceCall(
      request: DorveDexProto.DorveDexMessage.CreateChannelRequest,
      message: String,
    ) {
      val serviceBridge = (this as? BaseCrossplatformService)
      val callLogSink = serviceBridge?.options?.callLogSink.takeIf {
        serviceBridge?.isAvailable ?: false
      }
      callLogSink?.logRequest(
        request.serviceName,
        request.methodName,
        DorveDexMessageJsonData(message),
      )
    }
  }
}
