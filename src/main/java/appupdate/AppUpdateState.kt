/*
 * Pairs the chosen update action with its dialog data and blocking flag.
 */
package appupdate

data class AppUpdateState(
  val status: AppUpdateAction,
  val updateData: AppUpdateData?,
  val isBlocking: Boolean
)
