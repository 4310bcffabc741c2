package shared.app.common.ui.lifecycle

import android.view.View
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** The subscriptions a view makes while attached: they are disposed when it is detached from its window. */
class ViewDisposables(view: View) : View.OnAttachStateChangeListener {
  private val disposables = CompositeDisposable()

  init {
    view.addOnAttachStateChangeListener(this)
  }

  fun add(disposable: Disposable) {
    disposables.add(disposable)
  }

  override fun onViewAttachedToWindow(view: View) = Unit

  override fun onViewDetachedFromWindow(view: View) = disposables.clear()
}
