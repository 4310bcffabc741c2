package com.lorretor.vfolder.dto

/**
 * Plain enum without JSON overrides, so constant names are the serialized values.
 */
enum class `VirtualFolderProto$VirtualFolder` {
  ALL_DESIGNS,
  RECENT_DESIGNS,
  SHARED_WITH,
  SHARED_ROOT_DESIGNS,
  TRASHED_DESIGNS,
  UPLOADED_MEDIA,
  TRASHED_MEDIA,
  LIKED_MEDIA,
  PURCHASED_UNLIMITED_USE_MEDIA,
  PROJECTS,
  PINNED_ITEMS,
}
