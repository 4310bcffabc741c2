package app.transcode

/** The kinds of track a transform can keep in its output. */
enum class TrackType { VIDEO, AUDIO }
