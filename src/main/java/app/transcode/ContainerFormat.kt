package app.transcode

/** The container a transform writes its output in, with its file extension. */
enum class ContainerFormat(val extension: String) {
    MP4(".mp4");

    /** The output's content type, as the web app is told it. */
    fun outputContentType(): String = when (this) {
        MP4 -> "video/mp4"
    }
}
