/*
 * Suspends the caller until service.initialized has completed, then returns nothing.
 */
package app.flags.remote

class GetFlagAction(private val service: RemoteFlagsService) {
  suspend operator fun invoke() {
    service.initialized.await()
  }
}
