package app.video.model

/**
 * ONCE plays the trimmed track a single time; LOOP repeats it to the end of the video
 * (AudioPlanner reads the ordinal: 0 and 1).
 */
enum class AudioLoopMode {
  ONCE,
  LOOP
}
