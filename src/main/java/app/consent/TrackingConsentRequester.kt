/*
 * Wraps a lazily created TrackingConsentClient so that the first consent call resolves it off the
 * main thread and then forwards to it. The client Single is cached, so the Lazy is read once and
 * every later call reuses that client.
 */
package app.consent

import dagger.Lazy
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.Executor
import scheduling.Schedulers

public class TrackingConsentRequester(client: Lazy<TrackingConsentClient>, schedulers: Schedulers) : TrackingConsentClient {

  /**
   * Resolution runs on the io scheduler, and the result is delivered on the main-thread scheduler.
   * Both schedulers are wrapped as Executors, so flatMap's inner call is made from the main-thread
   * scheduler.
   */
  val trackingConsentObservable: Single<TrackingConsentClient> = Single.fromCallable { client.get() }.cache()
      .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(Executor { schedulers.io().scheduleDirect(it) }))
      .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(Executor { schedulers.mainThread().scheduleDirect(it) }))

  /**
   * Calls the consent endpoint on the resolved client.
   */
  override fun addTrackingConsent(): Single<Any> =
      trackingConsentObservable.flatMap(Function<TrackingConsentClient, SingleSource<Any>> { it.addTrackingConsent() })
}
