/*
 * Drives a permission-request screen by emitting one-shot view effects that the host collects and
 * acts on. A typical path is: the rationale dialog, then "continue" calls requestPermissions,
 * which emits an optional top banner and then the request effect. The host passes the system
 * answer back to onPermissionsResult. That answer either closes the screen or, once, shows a
 * dialog leading to the app settings. On return from settings the permissions are asked again.
 * Each exit tracks an analytics event and reports to PermissionsResultManager before ExitEffect is
 * emitted. The two flags are shared state read by the analytics events and by the result
 * branching.
 */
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
import dialog.BannerState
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
    /** The string and icon the recent-apps entry of the screen shows. */
    val taskLabel: Int,
    val taskIcon: Int,
) : ViewModel() {

    sealed class ViewEffect {
        data class ShowDialogEffect(val dialogState: DialogState) : ViewEffect()
        data class ShowTopBannerEffect(val title: String, val message: String) : ViewEffect()
        object ExitEffect : ViewEffect()
        object RequestPermissionsEffect : ViewEffect()
        object OpenSettingsEffect : ViewEffect()
    }

    /**
     * Reported as primingDialogShown in both exit events; nothing in this class sets it.
     */
    var rationaleShown = false
    /**
     * Set just before the settings dialog is shown, so a second denied-forever answer exits
     * instead of showing that dialog again; also reported as deniedDialogShown.
     */
    var permanentlyDenied = false

    /**
     * Has no replay or buffer: an effect emitted while no collector is subscribed is dropped, and
     * with collectors emit suspends until each has received it.
     */
    private val effectChannel = MutableSharedFlow<ViewEffect>()
    val effectFlow = effectChannel

    /**
     * Closes the screen as denied: tracks the event, notifies the result manager, posts a snackbar
     * request if denial prompts exist, then emits ExitEffect.
     */
    fun exitWithPermissionsDenied(deniedForever: Boolean, permissions: Array<String>) {
        analyticsClient.ixvifen.track(
            HostPermissionRequestedEventProperties(
                permissionType = permissions.joinToString(),
                permissionStatus = if (deniedForever) "denied_forever" else "denied",
                primingDialogShown = rationaleShown,
                deniedDialogShown = permanentlyDenied,
            ),
            false,
            false
        )

        resultManager.notifyDenied(requestId = requestId, deniedForever = deniedForever)
        denialPrompts?.let {
            snackbarBus.mutableState.value = PermissionsSnackbarState.PermissionsSnackbarRequest(
                deniedForever,
                denialPrompts.snackbarMessage,
                permissions.toList(),
                showAsDialog
            )
        }
        // emit is a suspend call, so it runs in viewModelScope; ExitEffect is queued after the
        // result and snackbar have been posted.
        viewModelScope.launch {
            effectChannel.emit(ViewEffect.ExitEffect)
        }
    }

    /**
     * Closes the screen as granted, sending GrantedResult straight to the manager's result flow
     * rather than through a notify call.
     */
    fun exitWithPermissionsGranted(permissions: Array<String>) {
        analyticsClient.ixvifen.track(
            HostPermissionRequestedEventProperties(
                permissionType = permissions.joinToString(),
                permissionStatus = "granted",
                primingDialogShown = rationaleShown,
                deniedDialogShown = permanentlyDenied,
            ),
            false,
            false
        )

        PermissionsResultManager.logger.d("onGranted($requestId)")
        // tryEmit does not suspend, so it can be called here outside a coroutine.
        resultManager.resultFlow.tryEmit(PermissionsResultManager.PermissionResult.GrantedResult(requestId))
        viewModelScope.launch {
            effectChannel.emit(ViewEffect.ExitEffect)
        }
    }

    /**
     * The system dialog's answer: all granted closes the screen as granted; a denial the user can
     * no longer be asked again about ([deniedForever]) leads once to the settings dialog when denial
     * prompts were given; any other denial closes the screen as denied (for good or not).
     */
    fun onPermissionsResult(result: Map<String, Boolean>, deniedForever: Boolean) {
        // The keys are the permissions the system answered for; they are forwarded to whichever
        // exit or dialog follows.
        val permissions = result.keys.toTypedArray()
        when {
            // The isNotEmpty check keeps an empty map from counting as granted, because all() is
            // true on an empty collection; {} falls through to the other branches.
            result.isNotEmpty() && result.values.all { it } -> exitWithPermissionsGranted(permissions)
            // For {"CAMERA": false} with deniedForever true, the first pass shows the settings
            // dialog. After settings and a repeat request, a second such answer finds
            // permanentlyDenied set and exits as denied forever.
            deniedForever && !permanentlyDenied && denialPrompts != null -> {
                permanentlyDenied = true
                requestSettingsWithDenialRationale(denialPrompts.rationale, permissions)
            }
            else -> exitWithPermissionsDenied(deniedForever, permissions)
        }
    }

    /** Back from the app settings: the permissions are asked again, and the answer closes the screen. */
    fun onReturnFromActivitySettings() = requestPermissions()

    /**
     * In one coroutine the banner, if configured, is emitted before RequestPermissionsEffect, so
     * collectors receive them in that order.
     */
    fun requestPermissions() {
        viewModelScope.launch {
            topBanner?.let {
                effectChannel.emit(
                    ViewEffect.ShowTopBannerEffect(
                        title = strings.formatString(it.title),
                        message = strings.formatString(it.message)
                    )
                )
            }
            effectChannel.emit(ViewEffect.RequestPermissionsEffect)
        }
    }

    /**
     * Shows the rationale dialog. Its positive button runs requestPermissions, while "not now" and
     * cancelling both exit as denied but not forever.
     */
    fun requestPermissionsWithRationale(
        rationale: PermissionsRationale,
        permissions: Array<String>,
    ) {
        viewModelScope.launch {
            // show the rationale dialog; continuing requests the permissions
            val message = strings.formatString(rationale.priority)
            val title = strings.formatString(R.string.permission_rationale_title)
            val banner = BannerState(
                title = strings.formatString(rationale.banner.titleRes),
                message = strings.formatString(rationale.banner.messageRes),
                iconRes = rationale.banner.iconRes
            )
            val positiveButtonText = strings.formatString(R.string.all_continue)
            // A reference to this instance's requestPermissions, called when the user continues.
            val positiveButtonAction = ::requestPermissions
            val negativeButtonText = strings.formatString(R.string.all_not_now)
            val negativeButtonClickAction = { exitWithPermissionsDenied(false, permissions) }
            val cancelAction = { exitWithPermissionsDenied(false, permissions) }
            val dialogState = DialogState(
                message = message,
                title = title,
                bannerState = banner,
                positiveButton = positiveButtonText,
                positiveButtonAction = positiveButtonAction,
                negativeButton = negativeButtonText,
                negativeButtonAction = negativeButtonClickAction,
                onCancel = cancelAction,
            )
            effectChannel.emit(ViewEffect.ShowDialogEffect(dialogState))
        }
    }

    /**
     * Shows the denied-forever dialog. Its positive button asks the host to open the app settings,
     * while "not now" and cancelling exit as denied forever.
     */
    fun requestSettingsWithDenialRationale(
        rationale: PermissionsRationale,
        permissions: Array<String>,
    ) {
        viewModelScope.launch {
            // show the dialog that leads to the app settings
            val message = strings.formatString(rationale.priority)
            val title = strings.formatString(R.string.permission_denied_forever_title)
            val banner = BannerState(
                title = strings.formatString(rationale.banner.titleRes),
                message = strings.formatString(rationale.banner.messageRes),
                iconRes = rationale.banner.iconRes
            )
            val positiveText = strings.formatString(R.string.all_settings)
            // The button callback is not a coroutine, so it launches one to emit. The trailing
            // Unit makes the lambda return Unit instead of the Job from launch.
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
                bannerState = banner,
                positiveButton = positiveText,
                positiveButtonAction = positiveButtonAction,
                negativeButton = negativeText,
                negativeButtonAction = negativeButtonAction,
                onCancel = cancelAction,
            )
            effectChannel.emit(ViewEffect.ShowDialogEffect(dialogState))
        }
    }
}
