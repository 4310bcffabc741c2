package com.lorretor.export.persistance

/** How a local render's output is kept (written from its caller): by default as the render's own result, not as an export. */
sealed class ExportPersistence {
  object Default : ExportPersistence()
}
