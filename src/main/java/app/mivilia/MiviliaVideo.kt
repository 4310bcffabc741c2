/*
 * Video to share; the type accepts only a Uri-backed source.
 */
package app.mivilia

data class MiviliaVideo(val source: MediaSource.FromUri)
