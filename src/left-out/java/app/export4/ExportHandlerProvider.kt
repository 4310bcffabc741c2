/*
 * Implements WebXPresenterProvider by passing the activity straight to the injected presenter
 * factory and returning the presenter it creates.
 */
package app.export4

import androidx.appcompat.app.AppCompatActivity
import app.providers.WebXPresenterProvider
import app.webx2.WebXPresenter

class ExportHandlerProvider(
    private val localExportHandlerV2Factory: WebXPresenter.Factory,
) : WebXPresenterProvider {
  override fun create(activity: AppCompatActivity): WebXPresenter {
    return localExportHandlerV2Factory.create(activity)
  }
}
