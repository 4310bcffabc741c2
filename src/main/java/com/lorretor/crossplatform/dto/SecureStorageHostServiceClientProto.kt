/*
 * Exposes four secure-storage actions through one string-dispatched entry point. A caller passes
 * an action name and a raw argument to run. run converts the argument with toModel, wraps the
 * untyped callback with asTyped, and hands both to that action's Processor. Implementers supply
 * the four processors and the two converters, and every other member is a default.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.SecureStorageHostServiceProto.SecureStorageCapabilities
import com.lorretor.crossplatform.dto.SecureStorageProto.GetSecureStorageItemRequest
import com.lorretor.crossplatform.dto.SecureStorageProto.GetSecureStorageItemResponse
import com.lorretor.crossplatform.dto.SecureStorageProto.IsSecureStorageAvailableRequest
import com.lorretor.crossplatform.dto.SecureStorageProto.IsSecureStorageAvailableResponse
import com.lorretor.crossplatform.dto.SecureStorageProto.RemoveSecureStorageItemRequest
import com.lorretor.crossplatform.dto.SecureStorageProto.RemoveSecureStorageItemResponse
import com.lorretor.crossplatform.dto.SecureStorageProto.SetSecureStorageItemRequest
import com.lorretor.crossplatform.dto.SecureStorageProto.SetSecureStorageItemResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

/** Binds the "SecureStorage" host service, in the form of the other generated client protos. */
interface SecureStorageHostServiceClientProto {

  /**
   * All four handlers are non-null abstract properties, so every action is required: run calls
   * each one without a null check, and capabilities always lists all four names.
   */
  interface SecureStorageService : CrossplatformService {

    /**
     * run calls this before each dispatch to turn the raw argument into that branch's request
     * class, e.g. GetSecureStorageItemRequest for "getItem".
     */
    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T

    /**
     * Adapts the untyped callback so the processor can report its typed response; run passes the
     * response class that matches the chosen branch.
     */
    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>

    val isSecureStorageAvailable: Processor<IsSecureStorageAvailableRequest, IsSecureStorageAvailableResponse>
    val getItem: Processor<GetSecureStorageItemRequest, GetSecureStorageItemResponse>
    val setItem: Processor<SetSecureStorageItemRequest, SetSecureStorageItemResponse>
    val removeItem: Processor<RemoveSecureStorageItemRequest, RemoveSecureStorageItemResponse>

    override fun serviceIdentifier(): String = "SecureStorage"

    /**
     * The signal parameter is not forwarded; every branch passes null as the processor's third
     * argument.
     */
    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, signal: CallContext?) {
      // Action names are matched exactly, so any name outside the four, including one differing
      // only in letter case, throws UnknownCapability before any conversion runs.
      when (action) {
        "isSecureStorageAvailable" -> isSecureStorageAvailable.process(
            toModel(argument, IsSecureStorageAvailableRequest::class.java),
            asTyped(callback, IsSecureStorageAvailableResponse::class.java), null)
        "getItem" -> getItem.process(
            toModel(argument, GetSecureStorageItemRequest::class.java),
            asTyped(callback, GetSecureStorageItemResponse::class.java), null)
        "setItem" -> setItem.process(
            toModel(argument, SetSecureStorageItemRequest::class.java),
            asTyped(callback, SetSecureStorageItemResponse::class.java), null)
        "removeItem" -> removeItem.process(
            toModel(argument, RemoveSecureStorageItemRequest::class.java),
            asTyped(callback, RemoveSecureStorageItemResponse::class.java), null)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    // single-response actions only; channel requests go to the shared default handler
    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<out ValueProvider>): Flow<Any> =
        CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

    /**
     * Builds a new value on each read; these four names must equal the branches in run, or a
     * listed action would be rejected.
     */
    override val capabilities
      get() = SecureStorageCapabilities("SecureStorage", "isSecureStorageAvailable", "getItem", "setItem", "removeItem")
  }
}
