package app.video.data

import common.model.Size

/** One file of a remote video's container, as VideoRepository.filesForContainer lists it. */
data class VideoFile(val url: String, val size: Size, val watermarked: Boolean)
