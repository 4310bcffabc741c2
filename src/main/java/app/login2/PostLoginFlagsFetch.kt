/*
 * A suspending step that refreshes remote flags through the handler's flags service.
 */
package app.login2

class PostLoginFlagsFetch(private val handler: PostLoginHandler) {
  internal suspend fun invoke() {
    handler.flagsService.refreshFlags()
  }
}
