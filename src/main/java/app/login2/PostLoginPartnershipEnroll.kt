/*
 * A suspending step that syncs partnership flags for the signed-in user, forcing the sync only
 * after a sign-up.
 */
package app.login2

import app.login.AuthSuccessHostService.AuthSuccessResult.AuthSuccess

class PostLoginPartnershipEnroll(
  private val handler: PostLoginHandler,
  private val params: AuthSuccess
) {
  internal suspend fun invoke() {
    handler.partnershipFeatureEnroller
        .syncFlags(
            userContext = params.userContext,
            forceSync = params.isSignUp
        )
  }
}
