/*
 * Records where persisted media ended up, with the index, type, naming, optional ExternalUri and
 * remote URL it was saved with. Equality compares all six constructor values.
 */
package com.lorretor.export.persistance

import android.net.Uri
import app.export2.ExternalUri
import app.media4.BaseFileType

class PersistedMedia(
  val mediaIndex: Int,
  val contentUri: Uri,
  val type: BaseFileType,
  val naming: EmailPublishHandler = EmailPublishHandler.ExportConfig,
  val external: ExternalUri? = null,
  val remoteUrl: Uri? = null
) {
  /**
   * Computed once at construction; true only when an ExternalUri was passed.
   */
  val isExternal = external != null

  override fun equals(other: Any?) =
      other is PersistedMedia &&
          mediaIndex == other.mediaIndex &&
          contentUri == other.contentUri &&
          type == other.type &&
          naming == other.naming &&
          external == other.external &&
          remoteUrl == other.remoteUrl

  /**
   * Combines the same fields as equals with the usual 31 multiplier, nulls counting as 0, so equal
   * objects hash alike.
   */
  override fun hashCode(): Int {
    var result = mediaIndex
    result = 31 * result + contentUri.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + naming.hashCode()
    result = 31 * result + (external?.hashCode() ?: 0)
    result = 31 * result + (remoteUrl?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PersistedMedia(mediaIndex=$mediaIndex, contentUri=$contentUri, type=$type, naming=$naming, external=$external, remoteUrl=$remoteUrl)"
  }
}
