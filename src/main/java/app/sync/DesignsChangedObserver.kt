/*
 * Subscribes to the design-change bus from onCreate until onDestroy, and sets subscribed to true
 * when the first event arrives. The flag is never reset.
 */
package app.sync

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * Listens to the [DesignsChangedBus] from [onCreate] until [onDestroy].
 */
class DesignsChangedObserver(
  private val designsChangedBus: DesignsChangedBus
) : DefaultLifecycleObserver {

  var subscribed = false
  /**
   * Starts as an already-disposed handle, so onDestroy can call dispose without a null check even
   * if onCreate never ran.
   */
  private var disposable: Disposable = Disposables.disposed()

  override fun onCreate(owner: LifecycleOwner) {
    disposable = designsChangedBus.designsChanged
      .subscribe { subscribed = true }
  }

  override fun onDestroy(owner: LifecycleOwner) {
    disposable.dispose()
  }
}
