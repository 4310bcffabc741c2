/*
 * Builds an AppUpdateView bound to the given activity for the presenter.
 */
package appupdate

import androidx.appcompat.app.AppCompatActivity

interface AppUpdateViewFactory {
  fun createView(activity: AppCompatActivity): AppUpdateView
}
