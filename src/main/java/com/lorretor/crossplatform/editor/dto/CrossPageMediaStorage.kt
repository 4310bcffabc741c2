package com.lorretor.crossplatform.editor.dto

import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.LocalMediaReference.LocalMediaVideo
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.InputStream

/**
 * Each put returns Single wrapping a key, which getMediaBytes later uses to read the stored bytes
 * back.
 */
interface CrossPageMediaStorage {
  fun putMedia(
      originalFilename: String?,
      mimeType: String,
      `in`: InputStream
  ): Single<CrossPageMediaKey>

  fun putLocalMediaVideoReference(
      filename: String?,
      mimeType: String,
      videoRef: LocalMediaVideo
  ): Single<CrossPageMediaKey>

  fun getMediaBytes(key: CrossPageMediaKey): Maybe<ByteArray>
}
