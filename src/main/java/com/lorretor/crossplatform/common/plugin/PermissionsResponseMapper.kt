/*
 * Answers a manual permissions request once the permission set state arrives. The state is wrapped
 * in a ManualPermissionsResult together with a token, and the result goes to the stored callback
 * with a null second argument.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.HostPermissionsProto.PendingManualPermissions
import com.lorretor.crossplatform.dto.HostPermissionsProto.PermissionSetState
import com.lorretor.crossplatform.dto.HostPermissionsProto.RequestManualPermissionsResponse
import java.util.UUID
import app.pipeline.ResultCallback

class PermissionsResponseMapper (private val callback: ResultCallback<RequestManualPermissionsResponse>) : (PermissionSetState) -> Unit {
  override fun invoke(permissionState: PermissionSetState) {
    // A fresh random UUID is made on each invocation, so two calls with the same state get
    // different tokens.
    val token = UUID.randomUUID().toString()

    val result = RequestManualPermissionsResponse(
      PendingManualPermissions.ManualPermissionsResult(token, permissionState)
    )
    callback.onResult(result, null)
  }
}
