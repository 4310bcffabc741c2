/*
 * Handles two one-argument calls chosen by `index`. Index 0 answers a partial media-selection
 * permission request. Any other index passes an event on to an observer's listener.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.HostPermissionsProto.RequestPartialPermissionsMediaSelectionRequest
import com.lorretor.crossplatform.dto.HostPermissionsProto.RequestPartialPermissionsMediaSelectionResponse
import events.EventObserver
import io.reactivex.Single
import transforms.PermissionResultMapper

class PermissionFunction1(val target: Any?, val index: Int) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? =
      when (index) {
        0 -> {
          val plugin = target as HostPermissionsPlugin
          value as RequestPartialPermissionsMediaSelectionRequest
          val permissionsToRequest =
              listOf(
                  "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                  "android.permission.READ_MEDIA_IMAGES",
                  "android.permission.READ_MEDIA_VIDEO",
              )
          val partialSelectionPermission =
              listOf("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
          // All three media permissions are requested only when the user-selected media permission
          // is already held.
          if (plugin.permissionsHelper.hasPermissions(partialSelectionPermission, false)) {
            // The requested permission result is mapped through `PermissionResultMapper(1)` to
            // form the response.
            plugin.permissionsHelper
                .requestPermissions(permissionsToRequest, false)
                .map(PermissionResultMapper(1))
          } else {
            // Without that permission, the fixed response is returned at once and no prompt is
            // shown.
            Single.just(RequestPartialPermissionsMediaSelectionResponse)
          }
        }
        else -> {
          val observer = target as EventObserver
          value as EventObserver.Event
          // The listener is called without the event's contents; the cast above only checks the
          // type.
          observer.listener.onEvent()
          Unit
        }
      }
}
