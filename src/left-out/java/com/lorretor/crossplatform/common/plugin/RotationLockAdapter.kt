/*
 * Bundles three callbacks on one captured object: it streams the system auto-rotate setting for an
 * activity, applies a captured lambda as an Rx function, and tags a captured throwable before
 * reporting it to Sentry.
 */
package com.lorretor.crossplatform.common.plugin

import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity

/**
 * Combined callback whose behaviour is selected by [caseId].
 */
class RotationLockAdapter(
  private val captured: Any,
  private val caseId: Int
) : gt.m_2<Boolean>, io.reactivex.functions.Function<Any, Any>, io.sentry.ScopeCallback {

  override fun a(emitter: ut.d_2.a_2<Boolean>) {
    val activity = captured as AppCompatActivity
    // Emit the current auto-rotate setting, then follow its changes
    emitter.d(Settings.System.getInt(activity.contentResolver, "accelerometer_rotation", 0) == 1)
    // Built on the main looper so the observer gets a main-thread handler whichever thread
    // subscribes.
    val handler = Handler(Looper.getMainLooper())
    val observer = RotationSettingObserver(emitter, activity, handler)
    activity.contentResolver.registerContentObserver(
      Settings.System.getUriFor("accelerometer_rotation"),
      true,
      observer
    )
    val observerRemover = RotationObserverRemover(activity, observer)
    mt.c_2.e(emitter, mt.a_2(observerRemover))
  }

  @Suppress("UNCHECKED_CAST")
  override fun apply(p0: Any): Any {
    return when (caseId) {
      1 -> (captured as (Any) -> Any).invoke(p0)
      3 -> (captured as (Any) -> Any).invoke(p0)
      4 -> (captured as (Any) -> Any).invoke(p0)
      else -> (captured as (Any) -> Any).invoke(p0)
    }
  }

  override fun run(scope: io.sentry.IScope) {
    val throwable = captured as Throwable
    // The tags are set on the scope before the capture, so the reported event carries both flags.
    scope.setTag("is_video_related", "true")
    scope.setTag("generate_timeline", "true")
    io.sentry.Sentry.captureException(throwable)
  }
}
