/*
 * Loads a PDF from the request's URL on the IO dispatcher and passes the bytes, with the current
 * activity, to pdfPrinter. Each failing stage gets its own error code. An IOException or an empty
 * file gives FETCH_FAILED, and any other loading exception gives REQUEST_FAILED. A print result of
 * false or null gives PRINT_START_FAILED, and only true yields the ok response.
 */
package com.lorretor.crossplatform.common.plugin

import app.bridge2.BaseCrossplatformService
import capabilities.wrapSuspend
import dispatchers.DispatchersProvider
import app.media3.MediaFileClient
import app.media3.MediaType
import com.lorretor.crossplatform.dto.PrintWithLocalPrinterHostServiceClientProto
import com.lorretor.crossplatform.dto.PrintWithLocalPrinterProto.LocalPrinterErrorCode
import com.lorretor.crossplatform.dto.PrintWithLocalPrinterProto.RequestPrintWithLocalPrinterRequest
import com.lorretor.crossplatform.dto.PrintWithLocalPrinterProto.RequestPrintWithLocalPrinterResponse.RequestPrintWithLocalPrinterErrResponse
import com.lorretor.crossplatform.dto.PrintWithLocalPrinterProto.RequestPrintWithLocalPrinterResponse.RequestPrintWithLocalPrinterOkResponse
import app.pipeline.CallContext
import java.io.IOException
import kotlinx.coroutines.withContext

@Suppress("unused")
class PrintWithLocalPrinterServiceImpl(
  options: BaseCrossplatformService.Options,
  private val fileClient: MediaFileClient,
  private val dispatchersProvider: DispatchersProvider,
  private val pdfPrinter: PdfPrinter
) : BaseCrossplatformService(options), PrintWithLocalPrinterHostServiceClientProto.PrintWithLocalPrinterService {

  override val requestPrintWithLocalPrinter by wrapSuspend { request: RequestPrintWithLocalPrinterRequest, _: CallContext? ->
    val bytes = try {
      // withContext runs the load on the IO dispatcher and resumes on the caller's dispatcher
      // afterwards.
      withContext(dispatchersProvider.io()) {
        // If load returns something other than a ByteArray, the cast throws, and the general
        // handler reports REQUEST_FAILED.
        fileClient.load(request.pdfUrl, MediaType.PDF) as ByteArray
      }
    } catch (ioException: IOException) {
      // This clause must precede the Exception clause, which would otherwise absorb IOException.
      return@wrapSuspend RequestPrintWithLocalPrinterErrResponse(LocalPrinterErrorCode.FETCH_FAILED)
    } catch (exception: Exception) {
      return@wrapSuspend RequestPrintWithLocalPrinterErrResponse(LocalPrinterErrorCode.REQUEST_FAILED)
    }

    // An empty file is never sent to the printer.
    if (bytes.isEmpty()) return@wrapSuspend RequestPrintWithLocalPrinterErrResponse(LocalPrinterErrorCode.FETCH_FAILED)

    // Exceptions from print are not caught here.
    val printResult = pdfPrinter.print(activity, bytes)

    if (printResult != null) {
      return@wrapSuspend if (printResult) {
        RequestPrintWithLocalPrinterOkResponse
      } else {
        RequestPrintWithLocalPrinterErrResponse(LocalPrinterErrorCode.PRINT_START_FAILED)
      }
    }
    // Reached only when print returned null.
    RequestPrintWithLocalPrinterErrResponse(LocalPrinterErrorCode.PRINT_START_FAILED)
  }
}
