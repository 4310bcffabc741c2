/*
 * Receives the file type, output URI result and engine once an export finishes.
 */
package app.feature

import app.media4.FileType

class VideoExportCallback {
  fun onExportFinished(
    fileType: FileType, outUri: ExitReasonResult, engine: DrawEventStore
  ) {
  }
}
