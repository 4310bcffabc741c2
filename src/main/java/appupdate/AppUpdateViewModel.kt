/*
 * Bundles the update checker and dialog preferences that the presenter reads.
 */
package appupdate

import updatechecker.UpdateChecker

class AppUpdateViewModel (
    val updateChecker: UpdateChecker,
    val appUpdateDialogPreferences: AppUpdateDialogPreferences
)
