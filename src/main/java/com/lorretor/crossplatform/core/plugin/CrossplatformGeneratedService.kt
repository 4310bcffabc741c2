package com.lorretor.crossplatform.core.plugin

import androidx.appcompat.app.AppCompatActivity
import app.analytics6.CallLogSink as WebxConsoleLogger
import io.reactivex.disposables.CompositeDisposable as DisposableSet
import logging.Logger
import app.rpc.json.ObjectMapperJsonCodec as ProtoTransformer
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.bridge2.BridgeRegistry as CrossplatformServiceErrorTracker
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.ObjectResultCallback as ServiceResponder

/**
 * Base class for generated crossplatform services.
 */
abstract class CrossplatformGeneratedService(private val options: Options) :
  BaseCordovaPlugin(),
  CrossplatformService {

  val transformer: ProtoTransformer = options.protoTransformer

  /**
   * Cast relies on the check in pluginInitialize; calling before that may throw
   * ClassCastException.
   */
  val activity: AppCompatActivity
    get() = cordova.activity as AppCompatActivity

  private val errorTracker: CrossplatformServiceErrorTracker
    get() = options.errorTracker

  /** Disposed when the plugin is destroyed after the first page load. */
  val disposables = DisposableSet()

  private val logger = Logger(javaClass.simpleName)

  /** Whether the WebX console logger is exposed through [consoleLogger]. */
  open fun logToWebxConsole() = true

  val consoleLogger: WebxConsoleLogger?
    get() = options.webxConsoleLogger.takeIf { logToWebxConsole() }

  /** Initializes the plugin once and checks that it runs in an AppCompatActivity. */
  final override fun pluginInitialize() {
    // Cordova may call this more than once; the flag keeps subclass setup to a single run.
    if (!initialized) {
      initialized = true
      internalPluginInitialized()
      // Runs after subclass setup, so a subclass initializer already ran by the time a wrong
      // activity type is rejected.
      check(cordova.activity is AppCompatActivity) {
        "Plugin was not initialized in an AppCompatActivity"
      }
    }
  }

  /** Some plugins may want to initialise some things when the service is ready */
  open fun internalPluginInitialized() {}

  /** The name of the service. */
  override fun getServiceName(): String = serviceIdentifier()

  @Suppress("EmptyFunctionBlock")
  open fun onDestroyInternal() {}

  final override fun onDestroy() {
    // Only destroy after the first page is loaded
    if (firstPageLoaded) {
      onDestroyInternal()
      disposables.dispose()
    }
    super.onDestroy()
  }

  /** Called when the "onPageStarted" message is received. */
  open fun onPageStarted() {}

  override fun onMessage(id: String?, data: Any?): Any? {
    if (id == ON_PAGE_STARTED) {
      onPageStarted()
    }
    // Page start is handled locally but the message still goes to the default Cordova handling.
    return super.onMessage(id, data)
  }

  override fun onReset() {
    // The first reset marks that a page has loaded, enabling teardown in onDestroy.
    firstPageLoaded = true
  }

  private var firstPageLoaded: Boolean = false
  private var initialized: Boolean = false

  /**
   * Dependencies shared by the generated services.
   */
  class Options(
    val protoTransformer: ProtoTransformer,
    val webxConsoleLogger: WebxConsoleLogger,
    crossplatformServiceErrorTracker: CrossplatformServiceErrorTracker
  ) {

    val errorTracker: CrossplatformServiceErrorTracker = crossplatformServiceErrorTracker
  }

  /**
   * Convert an internal proto class into its equivalent model class.
   */
  inline fun <reified T> Any.toModel(): T {
    // Relies on the model class having the same JSON shape as the proto, since the mapper converts
    // by field.
    return transformer.mapper.convertValue(this, T::class.java)
  }

  /**
   * Convert a [ServiceResponder] into a typed [ServiceCallback].
   */
  fun <T : Any> ServiceResponder.asTyped(): ServiceCallback<T> = TypedCallback(this)

  /** The forms the generated client interfaces call: decode an argument, type a responder. */
  fun <T> toModel(argument: app.pipeline.ValueProvider, klass: Class<T>): T = transformer.decode(argument, klass)

  fun <T> asTyped(callback: ServiceResponder, klass: Class<T>): ServiceCallback<T> =
    app.bridge2.BaseCrossplatformService.CallbackAdapter(callback)

  /**
   * Typed wrapper for a [ServiceResponder].
   */
  class TypedCallback<T : Any>(private val callback: ServiceResponder) : ServiceCallback<T> {

    override fun onResult(
      proto: T,
      structuredLogging: CharSequence?
    ) {
      // Passes the value straight through; the type parameter only adds compile time checking.
      callback.onResult(proto, structuredLogging)
    }

    override fun onError(throwable: Throwable) {
      callback.onError(throwable)
    }

  }

  /**
   * Thrown when a requested capability is unknown.
   */
  class UnknownCapability internal constructor(capability: String) :
    RuntimeException("Requested unknown $capability capability")

  /**
   * Thrown when a requested optional capability is not implemented.
   */
  class CapabilityNotImplemented internal constructor(capability: String) :
    RuntimeException("Requested optional $capability not implemented")

  class CapabilityExecuteException internal constructor(message: String?, cause: Throwable?) :
    RuntimeException(message, cause)

  companion object {

    private const val ON_PAGE_STARTED = "onPageStarted"
  }
}
