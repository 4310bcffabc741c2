/*
 * Listens for permission-snackbar state once the owner is created, turns each non-null state into
 * a snackbar show event posted over the given view, then sets the shared state back to null so the
 * same message is not handled twice. The snackbar's button depends on the state: a re-request
 * button while the denial is not permanent, a settings button that calls reset when the requester
 * can still request, or no button at all. Nothing runs until the instance is registered as a
 * lifecycle observer, because collection starts in onCreate.
 */
package app.permissions

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.localization.LocalizedStringFormatter
import app.snackbar.SnackbarRequest
import app.snackbar.SnackbarQueue
import com.lorretor.common.ui.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import permissions.PermissionRequester

/**
 * A lifecycle aware class which listens to [PermissionsSnackbarState.stateFlow] and displays
 * a [SnackbarRequest] over the given [view].
 */
class PermissionsSnackbarHandler @AssistedInject constructor(
    private val snackbarHandler: SnackbarQueue,
    private val permissionsSnackbarBus: PermissionsSnackbarState,
    private val permissionsHelper: PermissionRequester,
    private val strings: LocalizedStringFormatter,
    @Assisted private val view: View
) : DefaultLifecycleObserver {
    /**
     * Collection is launched in the owner's lifecycleScope, so it is cancelled when the owner is
     * destroyed.
     */
    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            // CREATED is the lowest state the owner reaches before destruction, so this block
            // keeps collecting for the owner's whole created lifetime.
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // filterNotNull drops the null written back after each show, so clearing the state
                // never produces an empty snackbar.
                permissionsSnackbarBus.stateFlow
                    .filterNotNull()
                    .map {
                        // use the snackbars onClick to request permissions again
                        val action = if (!it.deniedForever) {
                            // While the denial is not permanent, the button asks for the same
                            // permissions again, and enableCompatMode is passed through as
                            // persistent.
                            SnackbarRequest.SnackbarAction(
                                strings.formatString(R.string.all_grant_permissions),
                                {
                                    // The click callback cannot suspend, so the awaiting request
                                    // runs in a coroutine in the owner's scope.
                                    owner.lifecycleScope.launch {
                                        permissionsHelper.requestPermissionsAwait(
                                            it.requestedPermissions,
                                            persistent = it.enableCompatMode
                                        )
                                    }
                                }
                            )
                        } else {
                            // For a permanent denial, a settings button that calls reset is
                            // offered only when canRequest returns true.
                            if (permissionsHelper.canRequest()) {
                                SnackbarRequest.SnackbarAction(
                                    strings.formatString(R.string.all_settings),
                                    { permissionsHelper.reset() }
                                )
                            } else {
                                // With no action, the snackbar shows only the message.
                                null
                            }
                        }
                        // The message resource is formatted here, when the event is built, not
                        // when the queue displays it.
                        SnackbarRequest.ShowEvent(
                            message = strings.formatString(it.message),
                            duration = 0,
                            persistent = false,
                            action = action
                        )
                    }
                    .collect {
                        // show the snackbar
                        snackbarHandler.onEvent(view, it)

                        // tell the Snackbar Bus we have handled this message
                        permissionsSnackbarBus.mutableState.value = null
                    }
            }
        }
    }

    /**
     * Dagger injects the other dependencies, and the caller supplies only the view to create.
     */
    @AssistedFactory
    interface Factory {
        fun create(view: View): PermissionsSnackbarHandler
    }
}
