package app.media3

/**
 * What a file download is for, as the callers of [MediaFileClient] name it (Lottie animations of video scenes, PDFs
 * to print, the video engine's bundle assets); its name goes with a download timeout to the analytics detail.
 */
enum class MediaType {
  LOTTIE,
  PDF,
  VIDEO,
  AUDIO,
  FONT,
  IMAGE,
}
