/*
 * Chooses which media the camera may capture. Both images and video are allowed by default.
 */
package app.camera

data class CameraInput(
  val allowImage: Boolean = true,
  val allowVideo: Boolean = true,
)
