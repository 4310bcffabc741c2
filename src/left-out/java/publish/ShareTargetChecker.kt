/*
 * A share target implements this: it reports whether it is available for an activity, then handles
 * an export.
 */
package publish

import androidx.appcompat.app.AppCompatActivity
import app.export2.PersistedExport

interface ShareTargetChecker {
  fun canHandle(activity: AppCompatActivity): Boolean

  fun handleExport(activity: AppCompatActivity, persistedExport: PersistedExport): Boolean?
}
