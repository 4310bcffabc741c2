/*
 * Carries the one option a camera request takes: whether video capture is allowed.
 */
package com.lorretor.crossplatform.localmedia.ui.dto

class OpenCameraConfig(
  val allowVideo: Boolean,
)
