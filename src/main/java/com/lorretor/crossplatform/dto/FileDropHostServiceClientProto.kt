package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

/**
 * Host-side contract for the "FileDrop" service: required event polling plus an optional timeout
 * setter.
 */
class FileDropHostServiceClientProto {
  interface FileDropService : CrossplatformService {
    fun <T> toModel(argument: d_2, klass: Class<T>): T

    fun <T> asTyped(callback: c_2, klass: Class<T>): app.pipeline.ResultCallback<T>

    val pollFileDropEvent: b_2<FileDropProto.PollFileDropEventRequest, FileDropProto.PollFileDropEventResponse>

    // Optional capability; null when the host does not implement it
    val setPollingTimeout: b_2<FileDropProto.SetPollingTimeoutRequest, FileDropProto.SetPollingTimeoutResponse>?
      get() = null

    override val capabilities: FileDropHostServiceProto.FileDropCapabilities get() = FileDropHostServiceProto.FileDropCapabilities.invoke(
        "FileDrop",
        "pollFileDropEvent",
        "setPollingTimeout".takeIf {
            // "setPollingTimeout" appears in the capabilities only when a handler is supplied.
            setPollingTimeout != null },
    )

    override fun run(
      action: String,
      argument: d_2,
      callback: c_2,
      extra: f_2?,
    ) {
      // Action names here must match the capability strings; anything else throws
      // UnknownCapability.
      when (action) {
        "pollFileDropEvent" -> {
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
          // Read once into a local so a getter that changes between reads cannot pass the check
          // and then supply null.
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
     * No streaming action exists, so every action goes to the default handler.
     */
    override fun runChannel(
      action: String,
      argument: d_2,
      inboundStream: Ec.f_2<d_2>,
    ): Ec.f_2<Any> = when (action) {
      else -> CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    override fun serviceIdentifier(): String = "FileDrop"
  }

}
