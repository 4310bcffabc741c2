/*
 * Maps each input by calling the target, cast according to kind: kind 1 casts it to
 * RenderCompleteFunction and every other kind casts it to DispatchFunction.
 */
package com.lorretor.crossplatform.common.plugin

import app.feature.RenderCompleteFunction
import functions.MapFunction
import localexport.DispatchFunction

class DispatchMapFunction(
  private val target: Any,
  private val kind: Int
) : MapFunction<Any?, Any?> {
  override fun apply(input: Any?): Any? {
    return when (kind) {
      0 ->
        (target as DispatchFunction)
        .invoke(input)
      1 ->
        (target as RenderCompleteFunction)(input)
      else ->
        (target as DispatchFunction)(input)
    }
  }
}
