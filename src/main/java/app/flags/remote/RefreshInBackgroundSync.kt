/*
 * Refreshes the service's flags only when its conditional reports that an update is needed.
 */
package app.flags.remote

class RefreshInBackgroundSync(private val service: RemoteFlagsService) {

    suspend operator fun invoke() {
        if (service.refreshRemoteFlagsConditional.isUpdateNeeded()) {
            service.refreshFlags()
        }
    }

}
