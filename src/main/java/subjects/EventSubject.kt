package subjects

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * A subject for one-off events: each event goes to the observers subscribed at that moment (none is
 * replayed), and events may be sent from any thread (the subject is serialized).
 */
class EventSubject<T : Any> private constructor(private val delegate: Subject<T>) : Subject<T>() {

  companion object {
    @JvmStatic
    fun <T : Any> create(): EventSubject<T> = EventSubject(PublishSubject.create<T>().toSerialized())
  }

  override fun subscribeActual(observer: Observer<in T>) = delegate.subscribe(observer)

  override fun onSubscribe(d: Disposable) = delegate.onSubscribe(d)

  override fun onNext(t: T) = delegate.onNext(t)

  override fun onError(e: Throwable) = delegate.onError(e)

  override fun onComplete() = delegate.onComplete()

  override fun hasObservers(): Boolean = delegate.hasObservers()

  override fun hasThrowable(): Boolean = delegate.hasThrowable()

  override fun hasComplete(): Boolean = delegate.hasComplete()

  override fun getThrowable(): Throwable? = delegate.throwable
}
