package keys

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The WebView's key downs, handed on to the bridge services that poll hardware buttons: the host
 * reports each key down with [onKeyDown], and a key is consumed while
 * a poll listens for it.
 */
class KeyDownListener {
  val keyDown: PublishSubject<Int> = PublishSubject.create()

  private val polled = CopyOnWriteArrayList<Set<Int>>()

  /** The key codes that open polls listen for. */
  val keyCodes: Set<Int>
    get() = polled.flatten().toSet()

  /** Key downs among [keyCodes], while subscribed; those keys are consumed meanwhile. */
  fun observeKeyDowns(keyCodes: Set<Int>): Observable<Int> =
      keyDown
          .filter { it in keyCodes }
          .doOnSubscribe { polled.add(keyCodes) }
          .doFinally { polled.remove(keyCodes) }

  /** Reports a key down; true when a poll consumed it. */
  fun onKeyDown(keyCode: Int): Boolean {
    val consumed = keyCode in keyCodes
    keyDown.onNext(keyCode)
    return consumed
  }
}
