/*
 * Reads and stores whether text should follow the system text size.
 */
package app.flow

interface FontSizePreferences {

  fun getRespectSystemTextSize(): Boolean

  fun setRespectSystemTextSize(respectSystemTextSize: Boolean)
}
