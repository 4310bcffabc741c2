/*
 * Carries the store URI and an optional decline callback for a soft update.
 */
package appupdate

data class AppUpdateData(
  val marketUri: String?,
  val onCancel: (() -> Unit)?
)
