package com.lorretor.export.persistance

/** How an export's file is named (written from its callers, RenderSpec and the video exporter): by the document's title, or untitled. */
sealed class FileNamingConvention {
  data class DocumentTitle(val title: String) : FileNamingConvention()

  object Untitled : FileNamingConvention()
}
