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
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

/** Binds the "SecureStorage" host service, in the form of the other generated client protos. */
interface SecureStorageHostServiceClientProto {

  interface SecureStorageService : CrossplatformService {

    fun <T> toModel(argument: d_2, klass: Class<T>): T

    fun <T> asTyped(callback: c_2, klass: Class<T>): app.pipeline.ResultCallback<T>

    val isSecureStorageAvailable: b_2<IsSecureStorageAvailableRequest, IsSecureStorageAvailableResponse>
    val getItem: b_2<GetSecureStorageItemRequest, GetSecureStorageItemResponse>
    val setItem: b_2<SetSecureStorageItemRequest, SetSecureStorageItemResponse>
    val removeItem: b_2<RemoveSecureStorageItemRequest, RemoveSecureStorageItemResponse>

    override fun serviceIdentifier(): String = "SecureStorage"

    override fun run(action: String, argument: d_2, callback: c_2, signal: f_2?) {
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
    override fun runChannel(action: String, argument: d_2, inboundStream: Ec.f_2<out d_2>): Ec.f_2<Any> =
        CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

    override val capabilities
      get() = SecureStorageCapabilities("SecureStorage", "isSecureStorageAvailable", "getItem", "setItem", "removeItem")
  }
}
