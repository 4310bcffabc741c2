package com.lorretor.crossplatform.service.api

import android.content.pm.PackageManager
import kotlinx.coroutines.flow.Flow as AsyncResult
import com.fasterxml.jackson.core.JsonProcessingException
import java.util.concurrent.ExecutionException
import org.json.JSONException
import app.pipeline.CallContext
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider

interface CrossplatformService {
  /**
   * Identifier for this service.
   */
  fun serviceIdentifier(): String

  /**
   * The capabilities this service implements.
   */
  val capabilities: Any

  /**
   * Runs [action] with [argument].
   */
  @Throws(
    PackageManager.NameNotFoundException::class,
    JsonProcessingException::class,
    ExecutionException::class,
    JSONException::class)
  /**
   * Callers must handle these checked exceptions as well as the runtime exceptions declared below.
   */
  fun run(
    action: String,
    argument: ValueProvider,
    callback: ObjectResultCallback,
    callContext: CallContext?
  )

  /**
   * Runs [action] as a channel fed by [inboundStream]. The default implementation throws
   * [CapabilityNotImplemented].
   */
  fun runChannel(
    action: String,
    argument: ValueProvider,
    inboundStream: AsyncResult<out ValueProvider>
  ): AsyncResult<Any> {
    // Services that support channels must override this, so a plain service fails loudly instead
    // of returning an empty result.
    return Defaults.runChannel(action, argument, inboundStream)
  }

  /** The default [runChannel], which the generated clients call for their unary-only services. */
  object Defaults {
    @JvmStatic
    fun runChannel(action: String, argument: ValueProvider, inboundStream: AsyncResult<out ValueProvider>): AsyncResult<Any> =
      throw CapabilityNotImplemented(action)
  }

  /**
    Thrown for unknown capabilities
   */
  class UnknownCapability(capability: String) :
    RuntimeException("Requested unknown $capability capability")

  /**
    Thrown for capabilities that are known but not implemented
   */
  class CapabilityNotImplemented(capability: String) :
    RuntimeException("Requested optional $capability not implemented")

  /**
   * This wraps a failure raised while running a capability, keeping the message and the underlying
   * cause.
   */
  class CapabilityExecuteException(message: String?, cause: Throwable?) :
    RuntimeException(message, cause)

  /**
    Thrown for capabilities called through the wrong protocol
   */
  class RpcProtocolMismatch(capability: String) :
    RuntimeException("$capability is not does not use the channel protocol")
}
