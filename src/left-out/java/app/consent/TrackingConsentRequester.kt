package app.consent

import inject.Lazy
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import scheduling.Schedulers

public class TrackingConsentRequester(client: Lazy<TrackingConsentClient>, schedulers: Schedulers) : TrackingConsentClient {

  /**
   * cache() resolves the lazy client only once, on the io scheduler, and delivers it on the main
   * thread.
   */
  val trackingConsentObservable: Single<TrackingConsentClient> = Single.fromCallable { client.get() }.cache().subscribeOn(schedulers.io()).observeOn(schedulers.mainThread())

  /**
   * The cast is sound only because ClientOrDeeplinkFunction(0) returns the client's Single.
   */
  @Suppress("UNCHECKED_CAST")
  override fun addTrackingConsent(): Single<Any> =
      trackingConsentObservable.flatMap(RxMapper(ClientOrDeeplinkFunction(0), 0) as Function<TrackingConsentClient, SingleSource<Any>>)
}
