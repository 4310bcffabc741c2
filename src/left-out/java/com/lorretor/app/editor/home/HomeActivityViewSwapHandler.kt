/*
 * Tells fragment-hosting tab views when they stop or start being active, using a shared Ref that
 * remembers the current view between calls.
 */
package com.lorretor.app.editor.home

import android.view.View
import kotlin.jvm.internal.Ref
import shared.app.editor.ui.home.FragmentHostTab

internal class HomeActivityViewSwapHandler(
  private val currentView: Ref.ObjectRef<View?>,
  private val activity: HomeActivity
) : Function1<View, Unit> {

  override fun invoke(newView: View) {
    (currentView.element as? FragmentHostTab)?.onActiveChanged(activity.supportFragmentManager, false)
    (newView as? FragmentHostTab)?.onActiveChanged(activity.supportFragmentManager, true)
    // The view is stored last, so the next swap deactivates this one.
    currentView.element = newView
  }
}
