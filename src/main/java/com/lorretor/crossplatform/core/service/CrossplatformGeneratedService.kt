/*
 * Abstract base for generated services, built on a Cordova plugin. It decodes request payloads
 * into typed models with the codec from ServiceOptions and wraps untyped result sinks as typed
 * callbacks. It also runs subclass lifecycle hooks: onInitialize runs once on the first
 * pluginInitialize, and onTeardown plus disposal of disposables run in onDestroy only after
 * onReset has been called.
 */
package com.lorretor.crossplatform.core.service

import io.reactivex.disposables.CompositeDisposable
import app.analytics6.CallLogSink as WebxConsoleLogger
import app.pipeline.ValueProvider as RequestPayload
import app.pipeline.ResultCallback as ResponseCallback
import app.pipeline.ObjectResultCallback as ResponseSink
import app.rpc.json.RpcJsonCodec as ProtoTransformer
import androidx.appcompat.app.AppCompatActivity
import com.lorretor.crossplatform.core.plugin.BaseCordovaPlugin
import com.lorretor.crossplatform.service.api.CrossplatformService
import java.io.IOException

abstract class CrossplatformGeneratedService(
  val options: ServiceOptions
) : BaseCordovaPlugin(), CrossplatformService {

  class ServiceOptions(
    val protoTransformer: ProtoTransformer,
    val webxConsoleLogger: WebxConsoleLogger
  )

  class TypedCallback<T>(
    private val responseSink: ResponseSink
  ) : ResponseCallback<T> {
    /**
     * The proto is cast to Any and forwarded with its sequence unchanged. Errors pass straight
     * through.
     */
    override fun onResult(proto: T, sequence: CharSequence?) =
        responseSink.onResult(proto as Any, sequence)

    override fun onError(throwable: Throwable) =
        responseSink.onError(throwable)
  }

  protected val protoTransformer: ProtoTransformer = options.protoTransformer

  open fun onInitialize() {}

  final override fun getServiceName(): String = serviceIdentifier()

  final override fun pluginInitialize() {
    // The flag is set before onInitialize runs, so a repeated pluginInitialize call returns early
    // and never runs the hook again.
    if (!initialized) {
      initialized = true
      onInitialize()
    } else {
      return
    }

    // This check runs after onInitialize, so the hook has already run by the time a non-AppCompat
    // activity triggers an IllegalStateException. Later calls skip the check.
    check(cordova.activity is AppCompatActivity) {
      "Plugin was not initialized in an AppCompatActivity"
    }
  }

  open fun isEnabled(): Boolean = true

  open fun onTeardown() {}

  @Throws(IOException::class)
  fun <T> toModel(argument: RequestPayload, klass: Class<T>): T {
    return protoTransformer.decode(argument, klass)
  }

  /**
   * klass only fixes T at compile time. It is not read at runtime, so no type check happens here.
   */
  fun <T> asTyped(callback: ResponseSink, klass: Class<T>): ResponseCallback<T> {
    return TypedCallback(callback)
  }

  fun appCompatActivity(): AppCompatActivity {
    // Throws ClassCastException if the activity is not an AppCompatActivity.
    return cordova.activity as AppCompatActivity
  }

  final override fun onDestroy() {
    // Teardown only runs for a plugin that has been reset.
    if (isReset) {
      // onTeardown runs before disposal, so it can still use live subscriptions. super.onDestroy
      // runs whether or not teardown happened.
      onTeardown()
      disposables.dispose()
    }
    super.onDestroy()
  }

  override fun onReset() {
    // This only sets the flag that onDestroy reads.
    isReset = true
  }

  private var isReset = false
  /**
   * Subclasses add their subscriptions here. RxJava disposes anything added after dispose() right
   * away.
   */
  protected val disposables = CompositeDisposable()

  private var initialized: Boolean = false
}
