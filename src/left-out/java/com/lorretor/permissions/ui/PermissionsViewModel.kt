package com.lorretor.permissions.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ixvifen.IxvifenHolder
import com.lorretor.analytics.protos.events.mobile.PermissionPrimingEventAnalyticsProto.HostPermissionRequestedEventProperties
import com.lorretor.common.ui.R
import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.PermissionsRationale
import com.lorretor.permissions.StoragePermissions
import com.lorretor.permissions.TopBanner
import dialog.DialogBanner
import dialog.DialogState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.localization.LocalizedStringFormatter
import permissions.PermissionsResultManager
import app.permissions.PermissionsSnackbarState

class PermissionsViewModel(
    private val storagePermissions: StoragePermissions,
    private val requestId: String,
    private val showAsDialog: Boolean,
    private val denialPrompts: PermissionsDenialPrompts?,
    private val topBanner: TopBanner?,
    private val strings: LocalizedStringFormatter,
    private val resultManager: PermissionsResultManager,
    private val analyticsClient: IxvifenHolder,
    private val snackbarBus: PermissionsSnackbarState,
    private val rationaleRequestCode: Int,
    private val settingsRequestCode: Int,
) : ViewModel() {

    sealed class ViewEffect {
        data class ShowDialog(val dialogState: DialogState) : ViewEffect()
        data class ShowTopBanner(val title: String, val message: String) : ViewEffect()
        object ExitEffect : ViewEffect()
        object RequestPermissionsEffect : ViewEffect()
        object OpenSettingsEffect : ViewEffect()
    }

    var rationaleShown = false
    var permanentlyDenied = false

    /**
     * With no replay and no buffer, an effect emitted while nothing is collecting is dropped, and
     * emit suspends until every current collector has taken it.
     */
    private val effectChannel = MutableSharedFlow<ViewEffect>()
    val effectFlow = effectChannel

    /**
     * Tracks the result, notifies the result manager, posts the snackbar, and then asks the screen
     * to close. The exit comes last so the denial is recorded and published before the screen goes
     * away.
     */
    fun exitWithPermissionsDenied(deniedForever: Boolean, permissions: Array<String>) {
        analyticsClient.ixvifen.track(
            HostPermissionRequestedEventProperties(
                permissions = permissions.joinToString(),
                result = if (deniedForever) "denied_forever" else "denied",
                rationaleShown = rationaleShown,
                permanentlyDenied = permanentlyDenied,
            ),
            false,
            false
        )

        resultManager.notifyDenied(requestId = requestId, permanently = deniedForever)
        // The snackbar state is only set when denial prompts were supplied. Without them, the
        // denial reaches callers only through the result manager.
        denialPrompts?.let {
            snackbarBus.state.value = PermissionsSnackbarState.PermissionsDenied(
                deniedForever,
                denialPrompts.snackbarMessage,
                permissions.toList(),
                showAsDialog
            )
        }
        viewModelScope.launch {
            effectChannel.emit(ViewEffect.ExitEffect)
        }
    }

    /**
     * Granted results go straight onto resultFlow. The denied path goes through notifyDenied
     * instead.
     */
    fun exitWithPermissionsGranted(permissions: Array<String>) {
        analyticsClient.ixvifen.track(
            HostPermissionRequestedEventProperties(
                permissions = permissions.joinToString(),
                result = "granted",
                rationaleShown = rationaleShown,
                permanentlyDenied = permanentlyDenied,
            ),
            false,
            false
        )

        PermissionsResultManager.logger.d("onGranted($requestId)")
        // tryEmit does not suspend. Its Boolean result is ignored, so a value the flow cannot take
        // is not retried.
        resultManager.resultFlow.tryEmit(PermissionsResultManager.PermissionResult.GrantedResult(requestId))
        viewModelScope.launch {
            effectChannel.emit(ViewEffect.ExitEffect)
        }
    }

    fun requestPermissions() {
        // Both effects are emitted from one coroutine, so the banner always comes before the
        // permission request.
        viewModelScope.launch {
            topBanner?.let {
                effectChannel.emit(
                    ViewEffect.ShowTopBanner(
                        title = strings.formatString(it.title),
                        message = strings.formatString(it.message)
                    )
                )
            }
            effectChannel.emit(ViewEffect.RequestPermissionsEffect)
        }
    }

    /**
     * Shows the rationale dialog. "Continue" runs requestPermissions. "Not now" and cancelling
     * both report a denial that is not permanent.
     */
    fun requestPermissionsWithRationale(
        rationale: PermissionsRationale,
        permissions: Array<String>,
    ) {
        viewModelScope.launch {
            // show the rationale dialog; continuing requests the permissions
            val message = strings.formatString(rationale.message)
            val title = strings.formatString(R.string.permission_rationale_title)
            val banner = DialogBanner(
                title = strings.formatString(rationale.top.title),
                message = strings.formatString(rationale.top.message),
                image = rationale.top.image
            )
            val positiveButtonText = strings.formatString(R.string.all_continue)
            // A function reference that runs the full request path when invoked, including the
            // optional top banner.
            val positiveButtonAction = ::requestPermissions
            val negativeButtonText = strings.formatString(R.string.all_not_now)
            // Dismissing the dialog and pressing "Not now" are treated the same way.
            val negativeButtonClickAction = { exitWithPermissionsDenied(false, permissions) }
            val cancelAction = { exitWithPermissionsDenied(false, permissions) }
            val dialogState = DialogState(
                message = message,
                title = title,
                banner = banner,
                positiveButtonText = positiveButtonText,
                positiveButtonInvoke = positiveButtonAction,
                negativeButtonText = negativeButtonText,
                negativeButtonClickAction = negativeButtonClickAction,
                onCancel = cancelAction,
            )
            effectChannel.emit(ViewEffect.ShowDialog(dialogState))
        }
    }

    /**
     * Used once the permissions cannot be requested again. Both ways out report deniedForever =
     * true, so the denial is recorded as permanent.
     */
    fun requestSettingsWithDenialRationale(
        rationale: PermissionsRationale,
        permissions: Array<String>,
    ) {
        viewModelScope.launch {
            // show the dialog that leads to the app settings
            val message = strings.formatString(rationale.message)
            val title = strings.formatString(R.string.permission_denied_forever_title)
            val banner = DialogBanner(
                title = strings.formatString(rationale.top.title),
                message = strings.formatString(rationale.top.message),
                image = rationale.top.image
            )
            val positiveText = strings.formatString(R.string.all_settings)
            // The click handler cannot suspend, so it starts its own coroutine. The trailing Unit
            // makes the lambda return Unit instead of the launched Job.
            val positiveButtonAction = {
                viewModelScope.launch {
                    effectChannel.emit(ViewEffect.OpenSettingsEffect)
                }
                Unit
            }
            val negativeText = strings.formatString(R.string.all_not_now)
            val negativeButtonAction = { exitWithPermissionsDenied(true, permissions) }
            val cancelAction = { exitWithPermissionsDenied(true, permissions) }

            val dialogState = DialogState(
                message = message,
                title = title,
                banner = banner,
                positiveButtonText = positiveText,
                positiveButtonInvoke = positiveButtonAction,
                negativeButtonText = negativeText,
                negativeButtonClickAction = negativeButtonAction,
                onCancel = cancelAction,
            )
            effectChannel.emit(ViewEffect.ShowDialog(dialogState))
        }
    }
}
