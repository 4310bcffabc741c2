/*
 * Data-class exception keeping the failing cause and file URI; its message embeds the cause's
 * messageOrClassName() text.
 */
package com.lorretor.common.util

import android.net.Uri
import app.media4.messageOrClassName

data class VideoMetadataExtractorInitialisationException(
  override val cause: Exception,
  val fileUri: Uri
) :
  IllegalStateException("Failed to instantiate VideoMetadataExtractor. Original message: ${cause.messageOrClassName()}")
