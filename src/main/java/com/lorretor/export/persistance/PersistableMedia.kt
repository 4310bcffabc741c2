/*
 * Describes media waiting to be persisted, either as a StreamReader or as bytes already in memory.
 * Being sealed lets MediaPersister's when cover both cases without an else branch.
 */
package com.lorretor.export.persistance

import android.net.Uri
import app.media4.BaseFileType
import app.media4.StreamReader

sealed class PersistableMedia {
  abstract val mediaIndex: Int

  abstract val type: BaseFileType

  abstract val namingConvention: EmailPublishHandler

  abstract val remoteUrl: Uri?

  class StreamMedia(
      val inputStreamProvider: StreamReader,
      override val type: BaseFileType,
      override val namingConvention: EmailPublishHandler,
      override val mediaIndex: Int = 0,
      override val remoteUrl: Uri? = null
  ) : PersistableMedia()

  /**
   * Unlike StreamMedia, mediaIndex has no default here and must be given.
   */
  class ByteArrayMedia(
      val byteArray: ByteArray,
      override val type: BaseFileType,
      override val namingConvention: EmailPublishHandler,
      override val mediaIndex: Int,
      override val remoteUrl: Uri? = null
  ) : PersistableMedia()
}
