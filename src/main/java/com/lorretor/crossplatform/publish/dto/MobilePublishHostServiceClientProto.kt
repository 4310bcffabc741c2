/*
 * Routes named actions from the cross-platform layer to four request handlers that a concrete
 * subclass must supply. run matches the action string, converts the untyped argument into the
 * matching request model with toModel, and passes it with a typed view of the callback to that
 * handler's process call. capabilities publishes the same action names, so callers know which
 * strings run accepts. Any other name raises UnknownCapability.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.fasterxml.jackson.core.JsonProcessingException
import app.pipeline.Processor as c

public object MobilePublishHostServiceClientProto {
  /**
   * Provides access to a document's publishing features.
   */
  public abstract class MobilePublishService constructor(options:
   CrossplatformGeneratedService.Options) : CrossplatformGeneratedService(options) {
    /**
     * Retrieve the current mobile publish session.
     */
    public abstract val getLocalSession: c<MobilePublishServiceProto.GetLocalSessionRequest,
        MobilePublishServiceProto.GetLocalSessionResponse>

    /**
     * Synchronise the document.
     */
    public abstract val syncDocument: c<MobilePublishServiceProto.SyncDocumentRequest, Any>

    /**
     * Retrieve the remote reference to the document.
     */
    public abstract val getRemoteDocRef: c<MobilePublishServiceProto.GetRemoteDocRefRequest,
        MobilePublishServiceProto.GetRemoteDocRefResponse>

    /**
     * Exit the web app.
     */
    public abstract val exit: c<MobilePublishServiceProto.ExitRequest,
        MobilePublishServiceProto.ExitResponse>

    /**
     * The Throws annotation makes JsonProcessingException a declared checked exception for Java
     * callers of run.
     */
    @Throws(JsonProcessingException::class)
    public override fun run(action: String, argument: app.pipeline.ValueProvider, callback: app.pipeline.ObjectResultCallback, callContext: app.pipeline.CallContext?) {
      // The action strings are wire names, not property names: for example
      // "getMobilePublishSession" is served by getLocalSession. Each branch passes null as the
      // third argument to process instead of callContext.
      when (action) {
        "getMobilePublishSession" ->
          this.getLocalSession.process(toModel(argument, MobilePublishServiceProto.GetLocalSessionRequest::class.java), callback.asTyped(), null)

        "syncDocument" ->
          this.syncDocument.process(toModel(argument, MobilePublishServiceProto.SyncDocumentRequest::class.java), callback.asTyped(), null)

        "getRemoteDocRef" ->
          this.getRemoteDocRef.process(toModel(argument, MobilePublishServiceProto.GetRemoteDocRefRequest::class.java), callback.asTyped(), null)

        "exit" -> this.exit.process(toModel(argument, MobilePublishServiceProto.ExitRequest::class.java), callback.asTyped(), null)

        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * Built anew on each read; the four action strings must stay identical to the branches in run,
     * or callers would be offered actions that run rejects.
     */
    public override val capabilities: MobilePublishHostServiceProto.MobilePublishServiceCapabilities get() =
        MobilePublishHostServiceProto.MobilePublishServiceCapabilities("MobilePublishService",
        "getMobilePublishSession", "syncDocument", "getRemoteDocRef", "exit")

    /**
     * Matches the serviceName passed into capabilities above.
     */
    public override fun serviceIdentifier(): String = "MobilePublishService"
  }
}
