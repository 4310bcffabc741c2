package com.lorretor.document.dto

import com.lorretor.media.model.MediaRef
import storage.PersistableMedia

/**
 * Resolves a media reference to the id and version written into protos.
 */
internal interface PersistStrategy {

  fun getPersistableMedia(mediaRef: MediaRef?): PersistableMedia?
}
