/*
 * Builds the capability answer from the Cordova plugin list, which is pushed into a single-value
 * subject. The mapping runs on the IO scheduler, and cache keeps its result for every later
 * subscriber. preload subscribes early so the work starts once the plugins arrive.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.HostCapabilitiesHostServiceClientProto
import io.reactivex.subjects.SingleSubject
import org.apache.cordova.CordovaPlugin
import scheduling.Schedulers

open class HostCapabilitiesServiceImpl(
  schedulersProvider: Schedulers,
  options: CrossplatformGeneratedService.ServiceOptions
) : HostCapabilitiesHostServiceClientProto.HostCapabilitiesService, CrossplatformGeneratedService(options) {

  /**
   * Nothing is computed until a plugin list is delivered here.
   */
  val cordovaPlugins: SingleSubject<List<CordovaPlugin>> = SingleSubject.create()

  val cachedCapabilities =
    cordovaPlugins
      .map(GetCapabilitiesMapper(this))
      .subscribeOn(schedulersProvider.io())
      .cache()

  final override val getCapabilities = GetCapabilitiesHandler(this)

  final override fun preload() {
    cachedCapabilities.subscribe()
  }
}
