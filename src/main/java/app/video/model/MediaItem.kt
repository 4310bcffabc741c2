/*
 * Sealed root type for media items; it declares no members of its own.
 */
package app.video.model

sealed class MediaItem
