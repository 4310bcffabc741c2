/*
 * Holds the version thresholds and optional APK link read by update checks.
 */
package app.updatecheck

data class UpdateConfig(
  val softUpdateVersion: Int,
  val hardUpdateVersion: Int,
  val minimumApiLevel: Int?,
  val currentCheckedVersion: Int?,
  val apkUriType: String?,
  val apkUri: String?
)
