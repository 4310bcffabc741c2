/*
 * Serves a PDF held in memory to the print framework. Layout reports one document with an unknown
 * page count. Write then copies the whole byte array to the destination, whatever page ranges were
 * requested. Both steps check for cancellation before doing any work.
 */
package com.lorretor.crossplatform.common.plugin

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.FileOutputStream

/**
 * Print adapter that renders a pre-generated PDF byte array via the Android print framework.
 */
class PdfPrintAdapter(private val bytes: ByteArray) : PrintDocumentAdapter() {

  override fun onLayout(
    oldAttributes: PrintAttributes?,
    newAttributes: PrintAttributes?,
    cancellationSignal: CancellationSignal?,
    callback: LayoutResultCallback?,
    extras: Bundle?
  ) {
    if (cancellationSignal?.isCanceled == true) {
      callback?.onLayoutCancelled()
      return
    }

    // The page count is left unknown because the bytes are never parsed.
    val info = PrintDocumentInfo.Builder("document.pdf")
      .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
      .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
      .build()

    // Passing true marks the layout as changed, so the framework goes on to request a write.
    callback?.onLayoutFinished(info, true)
  }

  override fun onWrite(
    pages: Array<out PageRange>,
    destination: ParcelFileDescriptor?,
    cancellationSignal: CancellationSignal?,
    callback: WriteResultCallback?
  ) {
    if (destination == null) {
      callback?.onWriteFailed("Invalid print destination")
      return
    }

    if (cancellationSignal?.isCanceled == true) {
      callback?.onWriteCancelled()
      return
    }

    try {
      val fileDescriptor = destination.fileDescriptor
      // The wrapping stream writes to the destination's descriptor, and use closes it even when
      // the write throws.
      SentryFileOutputStream.Factory.create(FileOutputStream(fileDescriptor), fileDescriptor)
        .use { out ->
          out.write(bytes)
          out.flush()
        }
      // Reports all pages as written, since the full PDF was copied whatever ranges were asked
      // for.
      callback?.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
    } catch (e: Exception) {
      // Any exception, such as an I/O failure, becomes a write failure that carries its message,
      // or a fallback text when the message is null.
      callback?.onWriteFailed(e.message ?: "Write failed")
    }
  }
}
