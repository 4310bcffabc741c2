/*
 * Pairs a camera Intent with an optional CameraFileInfo for the image, which is null when there is
 * none.
 */
package app.camera

import android.content.Intent

data class CameraIntent(
  val intent: Intent,
  val image: CameraFileInfo?,
)
