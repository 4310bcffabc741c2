/*
 * Names the two system folders, unfoldered and layouts, as enum constants.
 */
package com.lorretor.folder.dto

sealed class FolderKeyProto {
  enum class SystemFolder {
    UNFOLDERED, LAYOUTS
  }
}
