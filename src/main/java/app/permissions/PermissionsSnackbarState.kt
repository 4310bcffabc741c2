package app.permissions

import androidx.annotation.StringRes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Exposes requests to show the permissions snackbar as a state flow.
 */
class PermissionsSnackbarState {
    /**
     * Starts null, meaning no snackbar is requested; writers set a request and readers observe
     * stateFlow.
     */
    val mutableState = MutableStateFlow<PermissionsSnackbarRequest?>(null)
    /**
     * Read-only view, so collectors cannot change the state themselves.
     */
    val stateFlow = mutableState.asStateFlow()

    data class PermissionsSnackbarRequest(
        val deniedForever: Boolean,
        @StringRes val message: Int,
        val requestedPermissions: List<String>,
        val enableCompatMode: Boolean
    )
}
