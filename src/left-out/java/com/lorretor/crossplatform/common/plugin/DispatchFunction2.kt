/*
 * Adapts one captured object to three callback interfaces: as a bundle handler it forwards to the
 * captured dispatcher's handler, and as an Rx function or predicate it calls the captured lambda
 * on the value.
 */
package com.lorretor.crossplatform.common.plugin

import android.os.Bundle
import bundles.BundleHandler
import dispatch.BundleDispatcher

/**
 * Combined callback whose behaviour is selected by [caseId].
 */
class DispatchFunction2(
  private val captured: Any,
  private val caseId: Int
) : io.reactivex.functions.Function<Any, Any>, BundleHandler, io.reactivex.functions.Predicate<Any> {

  override fun handle(bundle: Bundle) {
    (captured as BundleDispatcher).handler.handle(bundle)
  }

  @Suppress("UNCHECKED_CAST")
  override fun apply(p0: Any): Any {
    // Every caseId casts and invokes captured the same way, so the result does not vary with
    // caseId.
    return when (caseId) {
      0 -> (captured as (Any) -> Any).invoke(p0)
      1 -> (captured as (Any) -> Any).invoke(p0)
      else -> (captured as (Any) -> Any).invoke(p0)
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun test(p0: Any): Boolean {
    return (captured as (Any) -> Boolean).invoke(p0)
  }
}
