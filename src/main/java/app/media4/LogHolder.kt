/*
 * Holds one package-wide logger tagged with the holder's simple class name.
 */
package app.media4

import app.logging.TagLogTree

internal object LogHolder {
  val logger = TagLogTree(LogHolder::class.java.simpleName)
}
