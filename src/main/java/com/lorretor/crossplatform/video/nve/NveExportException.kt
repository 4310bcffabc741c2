/*
 * An export error that carries an optional NveExportFailure kind.
 */
package com.lorretor.crossplatform.video.nve

import app.video.export.NveExportFailure

class NveExportException(
  message: String,
  cause: Throwable?,
  val failureKind: NveExportFailure?,
) : Exception(message, cause)
