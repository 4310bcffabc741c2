/*
 * Opens the app's system settings page through an activity result launcher and runs the given
 * callback when the user comes back. Its onCreate registers the launcher with the injected
 * registry, so it must observe a lifecycle before showAppSettings is called. Dagger fills in the
 * registry and intent helper, and the caller gives only the callback through the factory.
 */
package com.lorretor.permissions.ui

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.media4.AppSettingsIntentFactory

/**
 * the class to show the permission in the app settings page
 * */
class AppSettingsLauncher @AssistedInject constructor(
    private val registry: ActivityResultRegistry,
    private val appSettingsHelper: AppSettingsIntentFactory,
    @Assisted internal val onReturnFromSettings: () -> Unit
) : DefaultLifecycleObserver {

    /**
     * Set only in onCreate, so calling showAppSettings before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(owner: LifecycleOwner) {
        launcher = registry.register(
            "return_from_settings",
            owner,
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { onReturnFromSettings() }
        )
    }

    fun showAppSettings() {
        // When the helper returns no intent, nothing is launched and onReturnFromSettings is not
        // called.
        appSettingsHelper.createAppSettingsIntent(true)?.let { intent ->
            launcher.launch(intent)
        }
    }

    @AssistedFactory
    interface AppSettingsLauncherFactory {
        fun create(onReturnFromSettings: () -> Unit): AppSettingsLauncher
    }
}
