package com.lorretor.crossplatform.common.plugin

import android.app.Activity
import android.content.Context
import android.print.PrintManager

/**
 * Hands a PDF to the system print dialog ([PdfPrintAdapter]). Answers whether the print job was
 * started: null when the device has no print service, false when no job came back.
 */
class PdfPrinter {
  fun print(activity: Activity, bytes: ByteArray): Boolean? {
    val printManager = activity.getSystemService(Context.PRINT_SERVICE) as? PrintManager ?: return null
    return printManager.print("document.pdf", PdfPrintAdapter(bytes), null) != null
  }
}
