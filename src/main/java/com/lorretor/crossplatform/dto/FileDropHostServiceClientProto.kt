/*
 * Exposes FileDrop polling to string-based callers. run picks the processor by action name, turns
 * the argument into the request class with toModel, and wraps the callback for the response class
 * with asTyped. setPollingTimeout is optional: it defaults to null, shows up as a null capability,
 * and raises CapabilityNotImplemented when called.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

class FileDropHostServiceClientProto {
  interface FileDropService : CrossplatformService {
    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>

    val pollFileDropEvent: Processor<FileDropProto.PollFileDropEventRequest, FileDropProto.PollFileDropEventResponse>

    // Optional capability; null when the host does not implement it
    val setPollingTimeout: Processor<FileDropProto.SetPollingTimeoutRequest, FileDropProto.SetPollingTimeoutResponse>?
      get() = null

    /**
     * This is evaluated on each access. The last entry is "setPollingTimeout" only while that
     * processor is non-null; otherwise it is null.
     */
    override val capabilities: FileDropHostServiceProto.FileDropCapabilities get() = FileDropHostServiceProto.FileDropCapabilities.invoke(
        "FileDrop",
        "pollFileDropEvent",
        "setPollingTimeout".takeIf {
            setPollingTimeout != null },
    )

    override fun run(
      action: String,
      argument: ValueProvider,
      callback: ObjectResultCallback,
      extra: CallContext?,
    ) {
      when (action) {
        "pollFileDropEvent" -> {
          // pollFileDropEvent is required and is called without a null check. The extra context is
          // not forwarded, and the third argument is null.
          pollFileDropEvent.process(
                   toModel(argument, 
                        FileDropProto.PollFileDropEventRequest::class.java
                    ),
             asTyped(callback, 
                       FileDropProto.PollFileDropEventResponse::class.java
                    ),
             null
          )
        }
        "setPollingTimeout" -> {
          // This local copy is needed for the smart cast to non-null, since the interface property
          // has a getter.
          val setPollingTimeout = this.setPollingTimeout
          if (setPollingTimeout == null) {
            throw CrossplatformService.CapabilityNotImplemented(action)
          }
          setPollingTimeout.process(
                   toModel(argument, 
                        FileDropProto.SetPollingTimeoutRequest::class.java
                    ),
             asTyped(callback, 
                       FileDropProto.SetPollingTimeoutResponse::class.java
                    ),
             null
          )
        }
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * No channel actions are defined here, so the call is always delegated to the default
     * implementation.
     */
    override fun runChannel(
      action: String,
      argument: ValueProvider,
      inboundStream: Flow<ValueProvider>,
    ): Flow<Any> = when (action) {
      else -> CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    override fun serviceIdentifier(): String = "FileDrop"
  }

}
