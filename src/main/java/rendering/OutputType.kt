package rendering

/** What a local render produces (written from its callers, VideoPlayback's session render and a RenderSpec's image render). */
enum class OutputType {
  Video,
  Image,
}
