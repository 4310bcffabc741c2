package app.video.data

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/** Waits [timeout] ms on the computation scheduler, then continues with the single supplied by [errorHandler]. */
class RetryAfterDelay(
  val timeout: Long,
  val errorHandler: () -> @JvmSuppressWildcards SingleSource<out Any>
) : (Throwable) -> Single<Any> {

  /**
   * The throwable is ignored, so every error gets the same delay and the same follow-up single.
   */
  override fun invoke(throwable: Throwable): Single<Any> {
    return Single.timer(timeout, TimeUnit.MILLISECONDS, Schedulers.computation())
      .flatMap { errorHandler() }
  }
}
