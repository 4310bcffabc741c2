/*
 * Registers a multiple-permission request with an ActivityResultRegistry once the observed
 * lifecycle is created, and keeps the launcher; each answer reaches the callback as a map from
 * permission to granted. The nested factory builds an observer from such a callback.
 */
package com.lorretor.permissions.ui

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.activity.result.contract.ActivityResultContracts

class PermissionsResultObserver(
    private val registry: ActivityResultRegistry,
    private val onPermissionsResult: (Map<String, Boolean>) -> Unit,
) : DefaultLifecycleObserver {

    /**
     * Stays null until onCreate registers the request.
     */
    var launcher: ActivityResultLauncher<Array<String>>? = null

    override fun onCreate(owner: LifecycleOwner) {
        launcher = registry.register(
            "permissions_request",
            owner,
            ActivityResultContracts.RequestMultiplePermissions(),
            onPermissionsResult
        )
    }

    interface PermissionsLauncherFactory {
        fun create(
            onPermissionsResult: (Map<String, Boolean>) -> Unit,
        ): PermissionsResultObserver
    }
}
