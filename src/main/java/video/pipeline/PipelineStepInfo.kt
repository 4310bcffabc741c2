package video.pipeline

/**
 * @param pipelineStep the pipeline step
 * @param videosInScene optional count of videos in the scene
 * @param audiosInDocument optional count of audios in the document
 */
data class PipelineStepInfo(
    val pipelineStep: LocalVideoExportReason,
    val videosInScene: Int? = null,
    val audiosInDocument: Int? = null,
)
