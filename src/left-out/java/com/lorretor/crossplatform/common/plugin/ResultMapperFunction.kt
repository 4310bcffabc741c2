/*
 * Maps an input according to kind: kind 0 ignores the input and wraps target, as an error string,
 * in a permissions-set response; every other kind passes the input to target as a ResultMapper.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.HostPermissionsProto.PendingPermissionsSet.PermissionsSetError
import com.lorretor.crossplatform.dto.HostPermissionsProto.RequestPermissionsSetResponse
import functions.MapFunction
import app.nve.player.ResultMapper

class ResultMapperFunction(
  private val target: Any,
  private val kind: Int
) : MapFunction<Any?, Any?> {
  override fun apply(input: Any?): Any? {
    return when (kind) {
      0 ->
        PermissionsSetError(target as String).let {
          RequestPermissionsSetResponse(it)
        }
      else ->
        (target as ResultMapper)(input)
    }
  }
}
