/*
 * Dispatches named ExternalNavigation calls to processors supplied by an implementer. run matches
 * the action string, converts the argument with toModel, wraps the callback with asTyped and hands
 * both to the matching Processor. The popup processor is optional; when it is null, capabilities
 * reports null in its place and run rejects the call.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

class ExternalNavigationHostServiceClientProto {
  interface ExternalNavigationService : CrossplatformService {
    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>

    val navigateToExternalUri: Processor<ExternalNavigationProto.NavigateToExternalUriRequest, ExternalNavigationProto.NavigateToExternalUriResponse>

    // Optional capability; null when the host does not implement it
    val navigateToPopupExternalUri: Processor<ExternalNavigationProto.NavigateToPopupExternalUriRequest, ExternalNavigationProto.NavigateToPopupExternalUriResponse>?
      get() = null

    /**
     * This getter is recomputed on every read, so it follows whatever navigateToPopupExternalUri
     * returns. Without an override the call is invoke("ExternalNavigation",
     * "navigateToExternalUri", null).
     */
    override val capabilities: ExternalNavigationHostServiceProto.ExternalNavigationCapabilities get() = ExternalNavigationHostServiceProto.ExternalNavigationCapabilities.invoke(
        "ExternalNavigation",
        "navigateToExternalUri",
        "navigateToPopupExternalUri".takeIf {
            navigateToPopupExternalUri != null },
    )

    override fun run(
      action: String,
      argument: ValueProvider,
      callback: ObjectResultCallback,
      extra: CallContext?,
    ) {
      // A name outside both cases throws UnknownCapability. The known optional name throws
      // CapabilityNotImplemented when its processor is absent.
      when (action) {
        "navigateToExternalUri" -> {
          // Arguments are evaluated left to right, so toModel runs first; a failed conversion
          // throws before the callback is wrapped or process is reached. The CallContext in extra
          // is not passed on, and process always gets null.
          navigateToExternalUri.process(
                   toModel(argument, 
                        ExternalNavigationProto.NavigateToExternalUriRequest::class.java
                    ),
             asTyped(callback, 
                       ExternalNavigationProto.NavigateToExternalUriResponse::class.java
                    ),
             null
          )
        }
        "navigateToPopupExternalUri" -> {
          // The property is copied to a local because an interface property with a getter cannot
          // be smart-cast to non-null after the check.
          val navigateToPopupExternalUri = this.navigateToPopupExternalUri
          if (navigateToPopupExternalUri == null) {
            throw CrossplatformService.CapabilityNotImplemented(action)
          }
          navigateToPopupExternalUri.process(
                   toModel(argument, 
                        ExternalNavigationProto.NavigateToPopupExternalUriRequest::class.java
                    ),
             asTyped(callback, 
                       ExternalNavigationProto.NavigateToPopupExternalUriResponse::class.java
                    ),
             null
          )
        }
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * This service has no streaming actions, so every action goes to the shared default handler.
     */
    override fun runChannel(
      action: String,
      argument: ValueProvider,
      inboundStream: Flow<ValueProvider>,
    ): Flow<Any> = when (action) {
      else -> CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    /**
     * This matches the first value passed to capabilities.
     */
    override fun serviceIdentifier(): String = "ExternalNavigation"
  }

}
