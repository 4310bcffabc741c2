package app.preferences

import android.content.Context
import dispatchers.DispatchersProvider

/**
 * Holds the Android context and the dispatchers provider.
 */
class SessionDependencies(
    val context: Context,
    val dispatchersProvider: DispatchersProvider,
)
