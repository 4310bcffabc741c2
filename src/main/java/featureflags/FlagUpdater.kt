/*
 * Contract for syncing flags for a user context, optionally forcing it.
 */
package featureflags

import app.preferences.UserContext

interface FlagUpdater {
    suspend fun syncFlags(userContext: UserContext, forceSync: Boolean): Any?
}
