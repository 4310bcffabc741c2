package rendering

/** What a local render produces (written from its caller, VideoPlayback's session render). */
enum class OutputType {
  Video,
}
