/*
 * Maps whether the settings screen opened to a follow-up result: if it did, the permission state
 * is rechecked after the plugin's next resume event; otherwise the result is DENIED_FOREVER at
 * once.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.HostPermissionsProto

class SettingsOpenedMapper(
  private val plugin: HostPermissionsServicePlugin,
  private val outcome: HostPermissionsServicePlugin.PermissionOutcome.SettingsRequired
) : (Boolean) -> Any {
  override fun invoke(settingsOpened: Boolean): Any {
    if (settingsOpened) {
      // Wait for the first resume event before checking the permission state again
      val firstResume = ut.n_2(plugin.resumeEvents)
      val resumed = qt.h_2(firstResume)
      val resumedOrFailed = qt.l_2(resumed, nt.a_2.f)
      val permissionCheck = vt.c_2(PermissionStateCallable(0, plugin, outcome))
      return vt.d_2(permissionCheck, resumedOrFailed)
    }
    // Settings never opened, so the permission is treated as permanently denied.
    return io.reactivex.Single.just(HostPermissionsProto.PermissionSetState.DENIED_FOREVER)
  }
}
