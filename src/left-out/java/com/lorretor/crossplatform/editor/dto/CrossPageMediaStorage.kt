package com.lorretor.crossplatform.editor.dto

import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.LocalMediaReference.LocalMediaVideo
import gt.g_2
import gt.q_2
import java.io.InputStream

/**
 * Each put returns q_2 wrapping a key, which getMediaBytes later uses to read the stored bytes
 * back.
 */
interface CrossPageMediaStorage {
  fun putMedia(
      originalFilename: String?,
      mimeType: String,
      `in`: InputStream
  ): q_2<CrossPageMediaKey>

  fun putLocalMediaVideoReference(
      filename: String?,
      mimeType: String,
      videoRef: LocalMediaVideo
  ): q_2<CrossPageMediaKey>

  fun getMediaBytes(key: CrossPageMediaKey): g_2<ByteArray>
}
