/*
 * Packs two unrelated callbacks into one function type, chosen by kind: kind 0 turns a detected
 * partner into a device context response through the analytics plugin, and any other kind answers
 * a WebView permission request from a permission result. The target and context fields are cast to
 * the types each kind expects, so a mismatched pairing throws ClassCastException on invoke.
 */
package com.lorretor.crossplatform.common.plugin

import android.webkit.PermissionRequest
import com.lorretor.crossplatform.analytics.dto.DeviceContextProto
import partnership.PartnershipDetector
import permissions.PermissionRequestResult
import webview.WebViewPermissionMapper

class PluginFunction(
  val kind: Int,
  private val target: Any,
  private val context: Any
): Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any {
    return when(kind) {
      0 -> {
        val target = target as PartnershipDetector
        val context = context as AnalyticsPlugin
        p1 as DeviceContextProto.GetDeviceContextRequest
        target.detectPartner().map { partner -> context.toDeviceContextResponse(partner) }
      }
      else -> {
        val target = target as PermissionRequest
        val context = context as WebViewPermissionMapper
        val p1 = p1 as PermissionRequestResult
        when (p1) {
          is PermissionRequestResult.SingleRequest -> target.deny()
          is PermissionRequestResult.PersistentRequest -> target.grant(
            context.permissionMap.filterKeys { it in target.resources }
              .filterValues { p1.permissions.containsAll(it) }
              .keys
              .toTypedArray()
          )
        }
        Unit
      }
    }
  }
}
