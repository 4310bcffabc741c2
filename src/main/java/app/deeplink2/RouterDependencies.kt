package app.deeplink2

import app.preferences.UserContextManager
import navigation.UriNavigator

/**
 * Groups a URI navigator with the user context manager into one value.
 */
class RouterDependencies(
    val activityPathRouter: UriNavigator,
    val userContextManager: UserContextManager,
)
