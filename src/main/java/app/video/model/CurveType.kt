package app.video.model

/**
 * Easing of an audio fade; every easing of the design maps to the logistic sigmoid.
 */
enum class CurveType {
  LOGISTIC_SIGMOID
}
