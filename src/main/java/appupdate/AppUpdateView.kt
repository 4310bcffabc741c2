/*
 * Screens the presenter drives for each update outcome, plus cleanup on destroy.
 */
package appupdate

interface AppUpdateView {

  fun showNotSupported()

  fun showHardUpdate(updateData: AppUpdateData)

  fun showSoftUpdate(updateData: AppUpdateData)

  fun onDestroy()
}
