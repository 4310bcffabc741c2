/*
 * Logs the throwable's text as soon as it is invoked, then returns a Completable that runs
 * ExportErrorSubscriber with the same context and launcher.
 */
package app.filedrop

import android.content.Context
import io.reactivex.Completable

class ImportErrorHandler(
    private val context: Context,
    private val launcher: DesignSpecSelectorXLauncher,
) : (Throwable) -> Completable {

  override fun invoke(throwable: Throwable): Completable {
    DesignSpecSelectorXLauncher.LOG.logInfo(throwable.toString())
    return Completable.fromAction(ExportErrorSubscriber(context, launcher))
  }
}
