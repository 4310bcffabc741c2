/*
 * Unchecked export exception that wraps a required cause and optional diagnostic counts, and
 * renders them all into one flat message.
 */
package com.lorretor.video.util

import video.pipeline.LocalVideoExportReason

class LocalVideoExportException(
  val pipelineStep: LocalVideoExportReason?,
  val supportedCodecCount: Int? = null,
  val videosInScene: Int? = null,
  val audiosInDocument: Int? = null,
  override val cause: Throwable
) : RuntimeException(cause) {
  /**
   * Built once at construction; null fields and a null cause message print as null, so a bare
   * cause gives {pipelineStep=null,supportedCodecCount=null,...}.
   */
  override val message: String = buildString {
    append("{pipelineStep=")
    append(pipelineStep)
    append(",supportedCodecCount=")
    append(supportedCodecCount)
    append(",videosInScene=")
    append(videosInScene)
    append(",audiosInDocument=")
    append(audiosInDocument)
    append(",msg=")
    append(cause.message)
    append("}")
  }
}
