/*
 * Wraps each persisted export in a ShareTargetRunnable bound to the router and source id, then
 * hands that runnable to qt.f_2 to obtain the completable returned.
 */
package publish

import app.export2.PersistedExport

class ActionFactory(
    private val exportHelper: PublishRouter,
    private val sourceId: String,
) : (PersistedExport) -> io.reactivex.CompletableSource {
    override fun invoke(export: PersistedExport): io.reactivex.CompletableSource {
        val runnable =
            ShareTargetRunnable(exportHelper, export, sourceId)
        return qt.f_2(runnable)
    }
}
