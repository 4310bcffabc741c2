package app.media4

import app.logging.TagLogTree
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * Stateless object that tries to extract the file name
 * from the http response header Content-Disposition.
 */
object ContentDispositionParser {

  /**
   * Get the extension part
   *
   * @receiver Filename
   * @return The extension
   */
  fun String.getExtension(): String? {
    // The parent path is removed first, so a dot in a folder name is never taken as the extension;
    // "a.tar.gz" gives "gz".
    val base = removeParentPath(this)
    val index = base.lastIndexOf('.')
    return if (index >= 0) base.substring(index + 1) else null
  }

  /**
   * Tries to parse the file name from request header Content-disposition.
   *
   * @receiver Value of the Content-disposition header
   * @return file name or null
   */
  fun String.parseFilename(): String? {
    // split always yields at least one part; "attachment; filename=\"a.pdf\"" gives "a.pdf", and
    // without the key the whole header returns unquoted.
    val parts = split("filename=")
    return if (parts.size > 1) parts.last().trim().let {
      if (it.startsWith("\"")) it.drop(1).substringBefore('"') else it.substringBefore(';').trim()
    } else if (parts.isNotEmpty()) parts.last().replace("\"", "") else null
  }

  /**
   * Tries to decode the file name from the "filename*=" parameter of request header
   * Content-disposition, given as charset''encoded-name.
   *
   * @receiver Value of the Content-disposition header
   * @return file name or null
   */
  @Throws(UnsupportedEncodingException::class)
  fun String.decodeFilenameStar(): String? {
    // "filename*=UTF-8''a%20b.pdf" gives "a b.pdf", ending at a later parameter's ';'; any other
    // count of '' parts gives null, and an unknown charset throws.
    val parts = split("filename*=").last().substringBefore(';').split("''")
    return if (parts.size == 2) URLDecoder.decode(parts.last(), parts.first()) else null
  }
  /**
   * Remove the parent path
   *
   * @param filename Filename
   * @return The child
   */
  private fun removeParentPath(filename: String): String = File.separator.let { sep ->
    val index = filename.lastIndexOf(sep)
    // Splits on the platform File.separator only.
    if (index >= 0) filename.substring(index + 1) else filename
  }

  /**
   * Append the correct file extension
   *
   * @param fileName Filename
   * @param fileType FileType
   * @return The filename with the extension
   */
  fun withExtension(fileName: String, fileType: BaseFileType) = when {
    // Matches without the dot, so "report.pdf" stays as is and "report" becomes "report.pdf".
    fileName.endsWith(fileType.extension) -> fileName
    else -> "$fileName.${fileType.extension}"
  }

  /**
   * Get the file name without parent path and extension
   */
  fun String.getBaseName(): String {
    val base = removeParentPath(this)
    val index = base.lastIndexOf('.')
    // "dir/a.tar.gz" gives "a.tar"; a name with no dot is returned whole.
    return if (index >= 0) base.substring(0, index) else base
  }

  /**
   * Get a file with the given name inside a directory, creating the directory if needed
   *
   * @param path Directory of the file
   * @param fileName Filename of the file
   * @return The file instance
   */
  fun getFileInDir(path: File, fileName: String): File = File(path, fileName)
      .also { ensureDirectory(path) }

  /**
   * A file named [fileName] inside [dir] (created if needed) that does not exist yet: while the name is taken, "-1",
   * "-2"... is added before its extension, so an earlier file is never overwritten. Written from its caller
   * (AssetFileWriter).
   */
  fun uniqueFile(dir: File, fileName: String): File {
    var file = getFileInDir(dir, fileName)
    var count = 1
    while (file.exists()) {
      file = File(dir, "${fileName.getBaseName()}-$count" + (fileName.getExtension()?.let { ".$it" } ?: ""))
      count++
    }
    return file
  }

  /**
   * Ensure that directory [dir] exists
   */
  fun ensureDirectory(dir: File) {
    if (dir.exists().not()) {
      try {
        val ignored = dir.mkdirs()

        if (ignored.not()) {
          val parentDirExists = dir.exists()
        }
      } catch (err: Exception) {
        // Exceptions are only logged, so callers such as getFileInDir still get their File.
        LOG.logError(err, "could not create directory for %s", dir.absolutePath)
      }
    }
  }

  val LOG = TagLogTree(ContentDispositionParser::class.java.simpleName)
}
