package com.lorretor.common.ui.lifecycle

import android.view.View
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds a view's subscriptions and disposes them when the view is detached from its window, so a
 * view that leaves the screen stops listening. Subscriptions are added again on the next attach.
 */
class DisposableBag(view: View) : View.OnAttachStateChangeListener {
  private val disposables = CompositeDisposable()

  init {
    view.addOnAttachStateChangeListener(this)
  }

  fun add(disposable: Disposable) {
    disposables.add(disposable)
  }

  /** Disposes what the bag holds; later additions are still taken. */
  fun clear() = disposables.clear()

  fun dispose() = disposables.clear()

  override fun onViewAttachedToWindow(v: View) = Unit

  override fun onViewDetachedFromWindow(v: View) {
    disposables.clear()
  }
}
