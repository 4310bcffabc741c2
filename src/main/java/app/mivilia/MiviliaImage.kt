/*
 * Image to share, whose source must be a Uri rather than unspecified media.
 */
package app.mivilia

data class MiviliaImage(val source: MediaSource.FromUri)
