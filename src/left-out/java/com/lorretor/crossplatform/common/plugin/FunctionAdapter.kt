/*
 * Adapts a Function1 to a MapFunction, casting both the function and its result by kind.
 */
package com.lorretor.crossplatform.common.plugin

import app.feature.ExportResultFunction
import com.lorretor.crossplatform.dto.HostPermissionsProto
import functions.MapFunction
import streams.ExportResult

class FunctionAdapter(private val function: Function1<Any?, Any?>, private val kind: Int) : MapFunction<Any?, Any?> {
  override fun apply(p1: Any?): Any? {
    when (kind) {
      // Needs an ActionDispatcher of kind 0; its other kinds return Unit, which fails this cast.
      0 -> { return (function as ActionDispatcher).invoke(p1) as HostPermissionsProto.RequestPermissionsSetResponse }
      else -> { return (function as ExportResultFunction).invoke(p1) as ExportResult }
    }
  }
}
