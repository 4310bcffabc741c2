package com.lorretor.export.persistance

import app.logging.TagLogTree

/** Logs one download of the export persister: its size, or its failure. */
class FileClientLoggerFactory {
  fun create(mimeType: String?) = FileClientLogger(mimeType)

  class FileClientLogger(private val mimeType: String?) {
    fun logResponse(contentLength: Long) = LOG.logDebug("downloaded %s, %d bytes", mimeType, contentLength)
    fun logError(error: Throwable) = LOG.logError(error, "download of %s failed", mimeType)
  }

  companion object {
    private val LOG = TagLogTree(FileClientLoggerFactory::class.java.simpleName)
  }
}
