/*
 * Chooses the first enabled endpoint of the target at call time and returns a Completable that
 * shares the request through it, or a failed Completable when none is enabled.
 */
package publish

import app.export2.PersistedExport
import app.media4.isComponentEnabled
import io.reactivex.Completable
import java.util.concurrent.Callable

class EndpointPublishCallable(
    private val target: ShareTarget,
    private val handler: PublishDependencies,
    private val text: String?,
    private val request: PersistedExport
) : Callable<Completable> {

    override fun call(): Completable {
        val endpoint = target.endpoints.firstOrNull {
            handler.packageManager.isComponentEnabled(it!!)
        } ?: return Completable.error(IllegalStateException("PublishEndpoint is no longer available."))

        val shareAction = ShareRunnable(handler, request, text, endpoint)
        // Nothing is shared until subscription, since fromAction defers the runnable until then.
        return Completable.fromAction(shareAction)
    }
}
