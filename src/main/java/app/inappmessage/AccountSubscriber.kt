/*
 * Watches the signed-in user. For each user context emitted, it starts a RegisterAliasTask in the
 * GeTuiManager scope, using the user id as alias and a fresh random sn. run suspends for as long
 * as the userContext flow keeps emitting.
 */
package app.inappmessage

import app.preferences.UserContext
import app.preferences.UserContextManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.util.UUID

class AccountSubscriber(
    private val userContextManager: UserContextManager,
    private val geTuiManager: GeTuiManager
) {

    suspend fun run() {
        // Every emitted user context (none while signed out) triggers a fresh alias registration attempt.
        userContextManager.userContext.filterNotNull().collect(AliasEmitter(geTuiManager))
    }

    private class AliasEmitter(private val geTuiManager:GeTuiManager) : FlowCollector<UserContext> {
        override suspend fun emit(value: UserContext) {
            val alias  = value.id
            // A new UUID is made on each emission, even for the same user; RegisterAliasTask
            // stores it only when it binds.
            val sn = UUID.randomUUID().toString()
            // Launching keeps emit from waiting on initSignal, so collecting the flow is not held
            // up by SDK initialization.
            geTuiManager.scope.launch {
                RegisterAliasTask(geTuiManager,alias,sn).run()
            }
        }
    }
}
