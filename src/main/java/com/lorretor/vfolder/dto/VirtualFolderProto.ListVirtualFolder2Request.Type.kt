package com.lorretor.vfolder.dto

/**
 * Plain enum with no custom JSON mapping, so any serialization uses the constant names; renaming a
 * constant changes its wire form.
 */
enum class `VirtualFolderProto$ListVirtualFolder2Request$Type` {
  ALL_DESIGNS,
  RECENT_DESIGNS,
  SHARED_WITH,
  SHARED_ROOT_DESIGNS,
  TRASHED_DESIGNS,
  UPLOADED_MEDIA,
  TRASHED_MEDIA,
  LIKED_MEDIA,
  PURCHASED_MEDIA,
  PROJECTS,
  RECOMMENDED_BRAND_TEMPLATES,
  PINNED,
  RECENT_FOLDERS,
}
