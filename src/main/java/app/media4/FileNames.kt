package app.media4

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Names of the files the app creates: a compact time stamp and a name with its type's extension. */
object FileNames {
  /** The stamp has no separators inside the date or the time (yyyyMMdd_HHmmss), so it fits in file names. */
  fun timestamp(date: Date): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(date)

  fun formatAsFullFileName(fileName: String, fileType: BaseFileType): String = ContentDispositionParser.withExtension(fileName, fileType)
}
