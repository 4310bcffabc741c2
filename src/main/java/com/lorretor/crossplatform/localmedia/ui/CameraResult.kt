/*
 * Capture outcomes: Pending while a stored image is being finalized, Dismissed, Cancelled, or the
 * uri of a captured image or video.
 */
package com.lorretor.crossplatform.localmedia.ui

import android.net.Uri

sealed class CameraResult {

  object Pending : CameraResult()

  object Dismissed : CameraResult()

  object Cancelled : CameraResult()

  data class CameraImageResult(val uri: Uri) : CameraResult()

  data class CameraVideoResult(val uri: Uri) : CameraResult()
}
