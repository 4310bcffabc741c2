/*
 * Turns a permission set state into a manual-permissions response and delivers it through the
 * callback it was built with.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.ResultCallback as ResponseCallback
import com.lorretor.crossplatform.dto.HostPermissionsProto
import java.util.UUID

class HostPermissionsServiceImpl {

  private class ManualPermissionsResponseMapper(private val callback: ResponseCallback<HostPermissionsProto.RequestManualPermissionsResponse>) : (
      HostPermissionsProto.PermissionSetState) -> Unit {
    override fun invoke(state: HostPermissionsProto.PermissionSetState)
    {
      // A fresh random UUID string is made on each call, so two results for the same state still
      // get different ids.
      callback.onResult(
          HostPermissionsProto.RequestManualPermissionsResponse(
              HostPermissionsProto.PendingManualPermissions.ManualPermissionsResult(UUID.randomUUID().toString(), state)
          ), null
      )

    }
  }
}
