package video.pipeline

/**
 * The export pipeline step that failed; carried by LocalVideoExportException and the stage requests.
 */
enum class LocalVideoExportReason {
  INIT_ENCODER,
  ENCODER,
  EXTRACTOR,
  DECODE_AND_COMPOSE,
  INIT_GIF_DECODER,
  DECODE_AUDIO,
  AUDIO_ENCODER
}
