/*
 * Answers a page's capability requests once the list of crossplatform services has been supplied.
 * servicesSubject receives that list, and capabilitiesCache maps it with CapabilitiesMapper on the
 * computation scheduler and caches the response. Every getCapabilities call shares that one
 * mapping, and requests that arrive before the list is set wait until it is emitted.
 */
package com.lorretor.crossplatform.common.plugin

import app.bridge2.BaseCrossplatformService
import app.consent.CapabilitiesMapper
import com.lorretor.crossplatform.dto.HostCapabilitiesHostServiceClientProto
import com.lorretor.crossplatform.dto.HostCapabilitiesProto.GetCapabilitiesRequest
import com.lorretor.crossplatform.dto.HostCapabilitiesProto.GetCapabilitiesResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import scheduling.Schedulers
import io.reactivex.subjects.SingleSubject

class HostCapabilitiesPlugin(
  schedulersProvider: Schedulers,
  options: BaseCrossplatformService.Options
) :
    BaseCrossplatformService(options),
    HostCapabilitiesHostServiceClientProto.HostCapabilitiesService {

  /**
   * A SingleSubject keeps only its first success value and ignores any later ones.
   */
  val servicesSubject =
      SingleSubject.create<List<@JvmSuppressWildcards CrossplatformService>>()

  private val capabilitiesCache =
      servicesSubject.map(CapabilitiesMapper(this)).cast(GetCapabilitiesResponse::class.java)
          .subscribeOn(schedulersProvider.computation())
          .cache()

  private val getCapabilitiesHandler = object :
      Processor<GetCapabilitiesRequest, GetCapabilitiesResponse> {
    override fun process(
        args: GetCapabilitiesRequest,
        callback: ResultCallback<GetCapabilitiesResponse>,
        callContext: CallContext?
    ) {
      // cache() runs the mapping on the first subscription only and replays the same response to
      // each later request.
      capabilitiesCache.subscribeBy { res -> callback.onResult(res, null) }
    }
  }

  override fun getGetCapabilities():
      Processor<GetCapabilitiesRequest, GetCapabilitiesResponse> =
      getCapabilitiesHandler

  override fun onWebViewDestroy() {
    disposables += capabilitiesCache.subscribe()
  }
}
