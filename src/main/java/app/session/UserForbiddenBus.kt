package app.session

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The refusals of the signed-in user (the API answers that the user may not go on): screens that need a signed-in
 * user leave for a new session on the first. Written from its callers (RequireLoggedInBehavior); the class is in no
 * file of the tree.
 */
class UserForbiddenBus {
  val failures = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}
