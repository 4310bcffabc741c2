package app.format

/**
 * The sleeper VideoMetadataExtractorFactory waits with before it tries to open a video again
 * (it names it DurationFormatter): it blocks the calling thread for the given milliseconds.
 */
class DurationFormatter {
  fun sleep(millis: Long) = Thread.sleep(millis)
}
