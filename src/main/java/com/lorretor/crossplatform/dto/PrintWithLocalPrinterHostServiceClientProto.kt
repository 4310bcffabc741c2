/*
 * Declares the host-side contract for the "PrintWithLocalPrinter" service, which exposes one
 * action. run matches "requestPrintWithLocalPrinter" and decodes the payload with toModel into the
 * request class. It wraps the callback with asTyped for the response class and hands both to the
 * requestPrintWithLocalPrinter property, with null as the third argument. Channel calls go to the
 * shared default, and capabilities advertises that same single action.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ObjectResultCallback as Callback
import app.pipeline.CallContext as Extras
import app.pipeline.ValueProvider as Payload
import app.pipeline.Processor as ServiceMethod
import app.pipeline.ResultCallback as TypedCallback
import kotlinx.coroutines.flow.Flow as Stream

/**
 * The abstract class only scopes the nested interface and declares nothing of its own.
 */
abstract class PrintWithLocalPrinterHostServiceClientProto {
  interface PrintWithLocalPrinterService : CrossplatformService {
    override fun serviceIdentifier(): String {
      return "PrintWithLocalPrinter"
    }

    override val capabilities: PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities
      get() {
        return PrintWithLocalPrinterHostServiceProto.PrintWithLocalPrinterCapabilities("PrintWithLocalPrinter", "requestPrintWithLocalPrinter")
      }

    override fun run(action: String, argument: Payload, callback: Callback, extras: Extras?) {
      // Any other action name throws UnknownCapability; the extras argument is not passed on to
      // process.
      when (action) {
        "requestPrintWithLocalPrinter" -> {
          requestPrintWithLocalPrinter.process(toModel(argument, PrintWithLocalPrinterProto.RequestPrintWithLocalPrinterRequest::class.java),
              asTyped<PrintWithLocalPrinterProto.RequestPrintWithLocalPrinterResponse>(callback,
              PrintWithLocalPrinterProto.RequestPrintWithLocalPrinterResponse::class.java), null)
        }
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * Implementers must supply this, since it has no default; capabilities always names it whether
     * or not the implementation does anything.
     */
    val requestPrintWithLocalPrinter:
        ServiceMethod<PrintWithLocalPrinterProto.RequestPrintWithLocalPrinterRequest,
        PrintWithLocalPrinterProto.RequestPrintWithLocalPrinterResponse>

    override fun runChannel(
      action: String,
      argument: Payload,
      inboundStream: Stream<out Payload>
    ): Stream<Any> {
      return CrossplatformService.Defaults.runChannel(action, argument, inboundStream)
    }

    // Wraps the raw callback so it accepts responses of the given type.
    fun <T> asTyped(callback: Callback, valueType: Class<T>): TypedCallback<T>

    // Reads the payload as a request of the given type.
    fun <T> toModel(payload: Payload, valueType: Class<T>): T
  }
}
