/*
 * Formats milliseconds as minutes, which never wrap into hours, plus two-digit seconds, so 3725000
 * gives "62:05".
 */
package app.format

import java.util.Locale

fun formatDuration(duration:Long): String {
  val totalSeconds = (duration / 1000).toInt()
  val minutes = totalSeconds / 60
  val seconds = totalSeconds % 60
  return String.format(Locale.US, "%d:%02d", minutes, seconds)
}
