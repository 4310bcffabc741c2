/*
 * Declares a factory that builds a WebXPresenter for a given activity.
 */
package app.providers

import androidx.appcompat.app.AppCompatActivity
import app.webx2.WebXPresenter

interface ExportSessionFactory {
  fun create(activity: AppCompatActivity): WebXPresenter
}
