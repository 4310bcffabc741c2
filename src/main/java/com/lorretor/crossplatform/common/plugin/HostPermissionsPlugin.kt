/*
 * Answers the web side's permission queries and requests with Android runtime permissions or the
 * system notification setting. toPermissionSet maps each proto set to an Android permission list,
 * to the non-native push permission, or to null when the set is unsupported. Every handler
 * branches on that result. The settings-based flows show a dialog through settingsPrompt, then use
 * afterSettings to read the state again once resumeSubject fires from onResume, which is when the
 * user returns from settings.
 */
package com.lorretor.crossplatform.common.plugin

import android.Manifest
import android.content.Intent
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.bridge2.BaseCrossplatformService
import app.pipeline.CallContext
import capabilities.singleCapability
import com.lorretor.common.ui.R
import com.lorretor.crossplatform.dto.HostPermissionsHostServiceClientProto.HostPermissionsService
import com.lorretor.crossplatform.dto.HostPermissionsProto
import io.reactivex.SingleOnSubscribe
import io.reactivex.rxkotlin.plusAssign
import java.util.LinkedHashSet
import java.util.UUID
import notifications.NotificationSettingsHelper
import permissions.PermissionRequestResult
import permissions.PermissionsHelper
import com.lorretor.permissions.StoragePermissions
import io.reactivex.Single
import app.localization.LocalizedStringFormatter as StringsProvider
import app.pipeline.ResultCallback as ResponseCallback
import app.pipeline.Processor as ServiceCapability
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.subscribeBy

public class HostPermissionsPlugin(
  private val permissionsHelper: PermissionsHelper,
  private val notificationSettingsHelper: NotificationSettingsHelper,
  private val strings: StringsProvider,
  private val storagePermissions: StoragePermissions,
  options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), HostPermissionsService {

  /**
   * A PublishSubject keeps nothing, so a resume that arrives before afterSettings subscribes is
   * lost, and the wait lasts until the next resume.
   */
  private val resumeSubject = PublishSubject.create<Unit>()

  private val getPermissionsCapabilitiesHandler = object : ServiceCapability<
          HostPermissionsProto.GetPermissionsCapabilitiesRequest,
          HostPermissionsProto.GetPermissionsCapabilitiesResponse,
          > {
    // The request is ignored. The reply lists every PermissionsSet value that toPermissionSet
    // supports: EXPORT_AND_SAVE, LOCAL_MEDIA_BROWSER and both push sets.
    override fun process(
      request: HostPermissionsProto.GetPermissionsCapabilitiesRequest,
      callback: ResponseCallback<HostPermissionsProto.GetPermissionsCapabilitiesResponse>,
      context: CallContext?,
    ) = HostPermissionsProto.PermissionsSet
      .values()
      .filter { toPermissionSet(it) != null }
      .let { HostPermissionsProto.GetPermissionsCapabilitiesResponse(it) }
      .let { callback.onResult(it, null) }
  }

  private val checkPermissionsSetHandler = object : ServiceCapability<
          HostPermissionsProto.CheckPermissionsSetRequest,
          HostPermissionsProto.CheckPermissionsSetResponse,
          > {
    override fun process(
          request: HostPermissionsProto.CheckPermissionsSetRequest,
          callback: ResponseCallback<HostPermissionsProto.CheckPermissionsSetResponse>,
          context: CallContext?,
    ) = when (val set = toPermissionSet(request.permissions)) {
      is PermissionSet.AndroidPermissionSet -> {
        // The whole list is checked in one call, and the helper's boolean maps straight to GRANTED
        // or DENIED.
        val result = when (permissionsHelper.hasPermissions(set.permissions)) {
          true -> HostPermissionsProto.PermissionSetState.GRANTED
          false -> HostPermissionsProto.PermissionSetState.DENIED
        }

        callback.onResult(HostPermissionsProto.CheckPermissionsSetResponse.CheckPermissionsSetResult(result), null)
      }
      is PermissionSet.NonNativePermissionSet -> {
        when (set.permission) {
          NonNativePermission.PUSH_NOTIFICATIONS -> {
            val result = when (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
              true -> HostPermissionsProto.PermissionSetState.GRANTED
              // Disabled notifications are reported as DENIED_FOREVER, never as DENIED.
              false -> HostPermissionsProto.PermissionSetState.DENIED_FOREVER
            }

            callback.onResult(HostPermissionsProto.CheckPermissionsSetResponse.CheckPermissionsSetResult(result), null)
          }
        }
      }
      null -> {
        // An unsupported set gets only an error, with no result.
        callback.onError(RuntimeException("The specified permission set is not supported."))
      }
    }
  }

  /**
   * Each call gets a fresh uuid, which is carried in either the result or the error. For Android
   * sets, a failure from requestPermissions becomes a PermissionsSetError holding the exception
   * message, so that branch answers instead of failing.
   */
  override val requestPermissionsSet: ServiceCapability<
          HostPermissionsProto.RequestPermissionsSetRequest,
          HostPermissionsProto.RequestPermissionsSetResponse,
          > by singleCapability { request: HostPermissionsProto.RequestPermissionsSetRequest ->
    val uuid = UUID.randomUUID().toString()

    when (val set = toPermissionSet(request.permissionSets)) {
      is PermissionSet.AndroidPermissionSet -> permissionsHelper
        .requestPermissions(set.permissions)
        .map { permissionsSetResponse(uuid, it.toPermissionSetState()) }
        .onErrorReturn {
          HostPermissionsProto.RequestPermissionsSetResponse(
            HostPermissionsProto.PendingPermissionsSet.PermissionsSetError(uuid, it.message))
        }
      is PermissionSet.NonNativePermissionSet -> {
        when (set.permission) {
          NonNativePermission.PUSH_NOTIFICATIONS -> {
            requestNotificationPermissions()
              .map { permissionsSetResponse(uuid, it) }
          }
        }
      }
      // An unsupported set is answered with a PermissionsSetError under the same uuid, unlike the
      // check and manual handlers, which call onError.
      null -> {
        Single.just(
          HostPermissionsProto.RequestPermissionsSetResponse(
            HostPermissionsProto.PendingPermissionsSet.PermissionsSetError(
              uuid,
              "The specified permission set is not supported.",
            ),
          ),
        )
      }
    }
  }

  private val requestManualPermissionsHandler = object : ServiceCapability<
          HostPermissionsProto.RequestManualPermissionsRequest,
          HostPermissionsProto.RequestManualPermissionsResponse,
          > {
    override fun process(
          request: HostPermissionsProto.RequestManualPermissionsRequest,
          callback: ResponseCallback<HostPermissionsProto.RequestManualPermissionsResponse>,
          context: CallContext?,
    ) {
      // This runs before the set is mapped, so an unsupported set also gets this error whenever
      // settings can't be opened.
      if (!permissionsHelper.canOpenSettings()) {
        return callback.onError(RuntimeException("Unable to open settings as required during the request manual permissions flow."))
      }

      // Both supported branches give a Single of PermissionSetState. The null branch reports the
      // error and returns before anything is subscribed.
      val result = when (val set = toPermissionSet(request.permissionSets)) {
        is PermissionSet.AndroidPermissionSet -> {
          // the rationale, then the app's settings page; the state is read again once the app is back
          Single
            .create(settingsPrompt(set.rationaleTitleRes, set.rationaleMessageRes) { permissionsHelper.openSettings() })
            .flatMap { opened ->
              afterSettings(opened) { if (permissionsHelper.hasPermissions(set.permissions)) HostPermissionsProto.PermissionSetState.GRANTED else HostPermissionsProto.PermissionSetState.DENIED_FOREVER }
            }
        }
        is PermissionSet.NonNativePermissionSet -> {
          when (set.permission) {
            NonNativePermission.PUSH_NOTIFICATIONS -> requestNotificationPermissions()
          }
        }
        null -> {
          callback.onError(RuntimeException("The specified permission set is not supported."))
          return
        }
      }
      // The subscription is kept in disposables. On success, a new uuid is paired with the final
      // state. Only onSuccess is handled.
      disposables += result
        .subscribeBy(onSuccess = { permissionState: HostPermissionsProto.PermissionSetState ->
          val uuid = UUID.randomUUID().toString()
          val successResponse = HostPermissionsProto.PendingManualPermissions.ManualPermissionsResult(
            uuid,
            permissionState,
          )
          callback.onResult(HostPermissionsProto.RequestManualPermissionsResponse(successResponse), null)
        })
    }
  }

  override val checkPermissionsSet: ServiceCapability<
          HostPermissionsProto.CheckPermissionsSetRequest,
          HostPermissionsProto.CheckPermissionsSetResponse,
          > get() = checkPermissionsSetHandler

  override val getPermissionsCapabilities: ServiceCapability<HostPermissionsProto.GetPermissionsCapabilitiesRequest, HostPermissionsProto.GetPermissionsCapabilitiesResponse> get() = getPermissionsCapabilitiesHandler

  override val requestManualPermissions: ServiceCapability<HostPermissionsProto.RequestManualPermissionsRequest, HostPermissionsProto.RequestManualPermissionsResponse> get() = requestManualPermissionsHandler

  /**
   * A closed set of outcomes for toPermissionSet: a runtime permission list with its rationale
   * strings, or one non-native permission. The equality methods are written out by hand.
   */
  sealed class PermissionSet {
    class AndroidPermissionSet(
      val permissions: List<String>,
      val rationaleTitleRes: Int,
      val rationaleMessageRes: Int,
    ) : PermissionSet() {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidPermissionSet) return false

        if (permissions != other.permissions) return false
        if (rationaleTitleRes != other.rationaleTitleRes) return false
        if (rationaleMessageRes != other.rationaleMessageRes) return false

        return true
      }

      override fun hashCode(): Int {
        var result = permissions.hashCode()
        // This is the usual 31-multiplier combination: the hash of permissions, times 31, plus the
        // title id, then times 31 plus the message id.
        result = 31 * result + rationaleTitleRes
        result = 31 * result + rationaleMessageRes
        return result
      }

      override fun toString(): String {
        return "AndroidPermissionSet(permissions=$permissions, rationaleTitleRes=$rationaleTitleRes, rationaleMessageRes=$rationaleMessageRes)"
      }
    }

    class NonNativePermissionSet(
      val permission: NonNativePermission,
    ) : PermissionSet() {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NonNativePermissionSet) return false

        if (permission != other.permission) return false

        return true
      }

      override fun hashCode(): Int {
        // The ordinal is consistent with equals, because equal permissions always share an
        // ordinal.
        return permission.ordinal
      }

      override fun toString(): String {
        return "NonNativePermissionSet(permission=$permission)"
      }
    }
  }

  // Permissions that are not granted through the Android runtime permission system
  enum class NonNativePermission {
    PUSH_NOTIFICATIONS,
  }

  private fun toPermissionSet(
    permissions: HostPermissionsProto.PermissionsSet,
  ): PermissionSet? = when (permissions) {
    HostPermissionsProto.PermissionsSet.EXPORT_AND_SAVE_PERMISSIONS -> {
      val storage = LinkedHashSet<String>()
      storage.add(Manifest.permission.READ_EXTERNAL_STORAGE)
      // Below API 30, WRITE is added and READ is then removed. So sdkInt 29 gives
      // [WRITE_EXTERNAL_STORAGE] and sdkInt 30 gives [READ_EXTERNAL_STORAGE].
      if (storagePermissions.sdkInt < 30) {
        storage.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
      }
      // Write access covers read access, so only one of the two is requested
      if (storage.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        storage.remove(Manifest.permission.READ_EXTERNAL_STORAGE)
      }
      PermissionSet.AndroidPermissionSet(
        storage.toList(),
        R.string.editor_export_permission_rationale_title,
        R.string.editor_export_permission_denied_forever,
      )
    }
    HostPermissionsProto.PermissionsSet.LOCAL_MEDIA_BROWSER_PERMISSIONS -> {
      val storage = LinkedHashSet<String>()
      storage.add(Manifest.permission.READ_EXTERNAL_STORAGE)
      if (storage.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        storage.remove(Manifest.permission.READ_EXTERNAL_STORAGE)
      }
      PermissionSet.AndroidPermissionSet(
        permissions = storage.toList(),
        rationaleTitleRes = R.string.local_media_view_permission_rationale_title,
        rationaleMessageRes = R.string.local_media_view_permission_denied_forever,
      )
    }
    // Both push sets map to the same non-native set, so the limited variant is checked and
    // requested in exactly the same way.
    HostPermissionsProto.PermissionsSet.PUSH_NOTIFICATION_LIMITED_PERMISSIONS,
    HostPermissionsProto.PermissionsSet.PUSH_NOTIFICATION_PERMISSIONS -> {
      PermissionSet.NonNativePermissionSet(NonNativePermission.PUSH_NOTIFICATIONS)
    }

    // A null here makes the check and manual handlers fail, makes requestPermissionsSet answer
    // with a PermissionsSetError, and keeps these sets out of the capabilities list.
    HostPermissionsProto.PermissionsSet.CAMERA_PERMISSIONS,
    HostPermissionsProto.PermissionsSet.MICROPHONE_PERMISSIONS,
    HostPermissionsProto.PermissionsSet.LOCAL_MEDIA_BROWSER_LIMITED_PERMISSIONS,
    HostPermissionsProto.PermissionsSet.CROSS_SITE_TRACKING_PERMISSIONS,
    HostPermissionsProto.PermissionsSet.LOCAL_MEDIA_BROWSER_PARTIAL_PERMISSIONS,
    HostPermissionsProto.PermissionsSet.BLUETOOTH_PERMISSIONS,
    -> null
  }

  /**
   * Shows the notification rationale dialog. Choosing settings opens the notification settings
   * screen in a new task, and the enabled state is read again after the next resume. Choosing "not
   * now", or cancelling, reads the state at once.
   */
  private fun requestNotificationPermissions(): Single<HostPermissionsProto.PermissionSetState> {
    return Single
      .create(settingsPrompt(R.string.notification_permission_rationale_title, R.string.notification_permission_rationale) {
        activity.startActivity(notificationSettingsHelper.createIntent(Intent.FLAG_ACTIVITY_NEW_TASK))
      })
      .flatMap { opened ->
        afterSettings(opened) {
          if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) HostPermissionsProto.PermissionSetState.GRANTED
          else HostPermissionsProto.PermissionSetState.DENIED_FOREVER
        }
      }
  }

  /** Asks (title, message) whether to open settings; answers whether the user went there. */
  private fun settingsPrompt(@StringRes title: Int, @StringRes message: Int, openSettings: () -> Unit) =
    SingleOnSubscribe<Boolean> { emitter ->
      activity.runOnUiThread {
        AlertDialog.Builder(activity)
          .setTitle(strings.formatString(title))
          .setMessage(strings.formatString(message))
          .setPositiveButton(strings.formatString(R.string.all_settings)) { _, _ -> openSettings(); emitter.onSuccess(true) }
          .setNegativeButton(strings.formatString(R.string.all_not_now)) { _, _ -> emitter.onSuccess(false) }
          .setOnCancelListener { emitter.onSuccess(false) }
          .show()
      }
    }

  /** The state once the app is back from settings (at once when they were not opened). */
  private fun afterSettings(opened: Boolean, state: () -> HostPermissionsProto.PermissionSetState) =
    if (opened) resumeSubject.firstOrError().map { state() } else Single.fromCallable(state)

  private fun permissionsSetResponse(uuid: String, state: HostPermissionsProto.PermissionSetState) =
    HostPermissionsProto.RequestPermissionsSetResponse(HostPermissionsProto.PendingPermissionsSet.PermissionsSetResult(uuid, state))

  /** Granted (a persistent answer), denied, or denied for good. */
  private fun PermissionRequestResult.toPermissionSetState() = when {
    this is PermissionRequestResult.PersistentRequest -> HostPermissionsProto.PermissionSetState.GRANTED
    // A SingleRequest that isn't denied forever falls through to DENIED.
    this is PermissionRequestResult.SingleRequest && deniedForever -> HostPermissionsProto.PermissionSetState.DENIED_FOREVER
    else -> HostPermissionsProto.PermissionSetState.DENIED
  }

  /** The screen's resumes reach [onResume] (the WebView host attaches the service to its screen). */
  override fun onWebViewDestroy() {
    activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_RESUME) onResume(false)
    })
  }

  fun onResume(multitasking: Boolean) {
    // This wakes every pending afterSettings wait at once. With none pending, the emission is
    // dropped.
    resumeSubject.onNext(Unit)
  }
}
