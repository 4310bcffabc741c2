package com.lorretor.document.dto

import com.lorretor.media.model.MediaRef
import service.MediaService
import storage.PersistableMedia

internal class SyncStrategy(
  private val mediaService: MediaService
) : PersistStrategy {
  /**
   * Blocks the calling thread until sync completes; don't call it on the main thread.
   */
  override fun getPersistableMedia(mediaRef: MediaRef?): PersistableMedia? {
    if (mediaRef == null) return null
    val remoteId = mediaRef.remoteId
    return if (remoteId == null)
      // Media without a remote id is synced first; it stays unpersistable if that yields none.
      mediaService.syncMedia(mediaRef).blockingGet()
          .let { synced ->
            val syncedRemoteId = synced.remoteId
            // A sync that still yields no remote id makes the media unpersistable, so its id
            // fields are null.
            if (syncedRemoteId != null) PersistableMedia(syncedRemoteId, synced.version) else null
          }
    else PersistableMedia(remoteId, mediaRef.version)
  }
}
