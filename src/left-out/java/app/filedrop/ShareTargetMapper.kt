/*
 * Maps a FileType to its value() and defines the MPEG mime constant.
 */
package app.filedrop

import app.media4.FileType

class FileTypeMapper : (FileType) -> Any? {
  override fun invoke(it: FileType): Any? {
    return it.value()
  }
}

internal const val MPEG_MIMETYPE = "video/mpeg"
