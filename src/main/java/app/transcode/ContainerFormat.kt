package app.transcode

/** The container a transform writes its output in. */
enum class ContainerFormat { MP4 }
