package com.lorretor.crossplatform.common.plugin

import android.net.Uri
import app.media4.Optional

class FileDrop {
  /**
   * Stream of drop results, each wrapped in an [Optional].
   */
  val dropResults: fu.a_2<Optional<DropResult>> = fu.a_2.create()

  /**
   * Every variant carries a taskId through HasTaskId, and it may be null.
   */
  sealed class DropResult : HasTaskId {
    data class PendingDrop(override val taskId: Int?) : DropResult()
    data class CancelledDrop(override val taskId: Int?) : DropResult()
    // Only a submitted drop carries files, and the list may be empty.
    data class SubmittedDrop(
      override val taskId: Int?,
      val droppedFiles: List<DroppedFile>
    ) : DropResult()
  }

  interface HasTaskId { val taskId: Int? }

  /**
   * An individual file that was dropped as part of a [DropResult].
   */
  data class DroppedFile(
    val localMediaUri: Uri,
    val mimeType: String,
    val fileName: String
  )
}
