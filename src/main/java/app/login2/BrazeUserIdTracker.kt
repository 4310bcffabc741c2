/*
 * A Runnable that sets the Braze user id from the signed-in user's context id, with no existing
 * properties.
 */
package app.login2

import app.login.AuthSuccessHostService.AuthSuccessResult.AuthSuccess

class BrazeUserIdTracker(
    private val handler: PostLoginHandler,
    private val userInfo: AuthSuccess
) : Runnable {
    override fun run() {
        handler.delayedBrazeTracker.setUserId(userId = userInfo.userContext.id, existingProperties = emptyMap())
    }
}
