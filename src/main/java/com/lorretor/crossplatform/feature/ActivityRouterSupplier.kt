/*
 * Adapts an ActivityRouter Provider into a Kotlin function that lazy() accepts; every invoke calls
 * get().
 */
package com.lorretor.crossplatform.feature

import shared.core.common.navigation.router.ActivityRouter

import javax.inject.Provider

class ActivityRouterSupplier(private val activityRouterProvider: Provider<ActivityRouter>) : () -> ActivityRouter {
    override operator fun invoke(): ActivityRouter {
        return activityRouterProvider.get()
    }
}
