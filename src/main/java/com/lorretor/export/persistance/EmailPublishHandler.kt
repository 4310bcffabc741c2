/*
 * Builds file names for persisted media from a handler's prefix, the clock's current time and a
 * one-based index, so buildFileName needs a handler such as ExportConfig.
 */
package com.lorretor.export.persistance

import app.media4.BaseFileType
import app.time.Clock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** How persisted media files are named; exports use [ExportConfig]. */
sealed class EmailPublishHandler(val prefix: String) {
  /**
   * Every name built with this handler starts with "Export", and a mediaIndex of 2 ends the name
   * with _3 before the extension.
   */
  object ExportConfig : EmailPublishHandler("Export")
}

/** "<prefix>_<yyyyMMdd_HHmmss>_<index + 1>.<extension>", e.g. Export_20260101_120000_1.png. */
internal fun buildFileName(mediaIndex: Int, naming: EmailPublishHandler, type: BaseFileType, clock: Clock): String =
    "${naming.prefix}_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(clock.currentTimeMillis()))}_" +
        "${mediaIndex + 1}.${type.extension}"
