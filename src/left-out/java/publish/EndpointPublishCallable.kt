package publish

import app.export2.PersistedExport
import app.media4.PackageManagers
import java.util.concurrent.Callable
import reactive.ActionCompletable
import reactive.ErrorCompletable

/**
 * Chooses the first usable endpoint of a share target and wraps the share in a completable.
 * Nothing is sent until that completable runs.
 */
class EndpointPublishCallable(
    private val target: ShareTarget,
    private val handler: PublishDependencies,
    private val text: String,
    private val request: PersistedExport
) : Callable<Any> {

    override fun call(): Any {
        // Endpoints are checked in order, primary first, and the first enabled component wins.
        // Later ones are not checked.
        val endpoint = target.endpoints.firstOrNull {
            PackageManagers.isComponentEnabled(
                handler.packageManager,
                it
            )
        } ?: return ErrorCompletable(IllegalStateException("PublishEndpoint is no longer available."))

        val shareAction = ShareRunnable(handler, request, text, endpoint)
        return ActionCompletable(shareAction)
    }
}
