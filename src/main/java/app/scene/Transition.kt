package app.scene

/**
 * A scene's transition (in, out, or global). Its kinds and their parameters are read only by the scene player and
 * the export's scene mapper, which wait outside the build (left out); built code only tells whether a scene has one.
 */
sealed class Transition
