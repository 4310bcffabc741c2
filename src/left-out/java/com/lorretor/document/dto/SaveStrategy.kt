/*
 * Resolves media from the reference alone, preferring the remote id and falling back to the local
 * id.
 */
package com.lorretor.document.dto

import com.lorretor.media.model.MediaRef
import storage.PersistableMedia

internal class SaveStrategy : PersistStrategy {
  override fun getPersistableMedia(mediaRef: MediaRef?): PersistableMedia? =
    if (mediaRef == null) null else PersistableMedia(mediaRef.remoteId
        ?: mediaRef.localId, mediaRef.version)
}
