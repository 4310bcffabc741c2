/*
 * Suspends until the service's initialized value completes, without triggering any refresh.
 */
package app.flags.remote

class RefreshInBackgroundWait(private val service: RemoteFlagsService) {

    suspend operator fun invoke() {
        service.initialized.await()
    }

}
