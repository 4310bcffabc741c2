package app.media4

/**
 * An Activity that names its own screen for analytics, instead of the name in its manifest
 * metadata.
 */
interface ScreenMetrics {
  fun screenName(): String?
}
