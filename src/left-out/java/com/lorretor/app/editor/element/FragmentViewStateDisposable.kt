/*
 * Collects Rx disposables for a fragment's view lifecycle. registerLifecycle observes that
 * lifecycle only once per attachment. addDisposable keeps a disposable only while attached, so one
 * added before registering is dropped. ON_DESTROY clears the attached flag, so the next view can
 * register again.
 */
package com.lorretor.app.editor.element

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Keeps disposables for as long as the fragment's view lifecycle lives.
 */
class FragmentViewStateDisposable : LifecycleObserver {
  private var attached = false
  private val disposables = CompositeDisposable()

  fun registerLifecycle(fragment: Fragment) {
    if (!attached) {
      fragment.viewLifecycleOwner.lifecycle.a(this)
      attached = true
    }
  }

  fun addDisposable(disposable: Disposable) {
    if (attached) {
      disposables.b(disposable)
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    disposables.d()
    attached = false
  }
}
