/*
 * Pairs an audio track's settings with the local Uri of its file.
 */
package app.video.model

import android.net.Uri

data class AudioFileData(
  val info: AudioInfo,
  val localUri: Uri
)
