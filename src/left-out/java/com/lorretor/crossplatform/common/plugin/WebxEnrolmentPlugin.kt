/*
 * Serves the WebX enrolment service's optOut and optIn calls through EnrolmentManager. Opt-out
 * deletes the enrolment for the service's configured feature name via its feature enrolment
 * client, and opt-in starts the manager's opt-in flow. Each path passes a lambda that pushes Unit
 * into signal, and each turns its Completable into a Single of a default-constructed response.
 * optIn is built with CapabilityDelegate and a check of the current WebXConfig's enabled flag.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.WebxEnrolmentHostServiceClientProto.WebxEnrolmentService
import com.lorretor.crossplatform.dto.WebxEnrolmentServiceProto.OptInRequest
import com.lorretor.crossplatform.dto.WebxEnrolmentServiceProto.OptInResponse
import com.lorretor.crossplatform.dto.WebxEnrolmentServiceProto.OptOutRequest
import com.lorretor.crossplatform.dto.WebxEnrolmentServiceProto.OptOutResponse
import f4.b0.ViewHelpers
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import app.pipeline.Processor as Capability
import shared.core.bridge.host.plugin.capability.CapabilityDelegate
import shared.core.enrolment.manager.EnrolmentManager
import shared.core.enrolment.manager.OptOutCompletionHandler
import shared.core.enrolment.manager.OptOutErrorHandler
import shared.core.enrolment.manager.OptOutResponseMapper
import shared.core.service.webx.config.WebXConfig

class WebxEnrolmentPlugin(
  private val enrolmentManager: EnrolmentManager,
  private val webXConfig: WebXConfig,
  options: CrossplatformGeneratedService.Options
) : WebxEnrolmentService(options) {

  // Emits after a successful opt-in or opt-out
  val signal: PublishSubject<Unit> = PublishSubject.create<Unit>()

  override val optOut: Capability<OptOutRequest, OptOutResponse> by ViewHelpers.g0 { _: OptOutRequest -> optOut() }

  // Opt-in is only offered while WebX is not enabled
  override val optIn: Capability<OptInRequest, OptInResponse> by CapabilityDelegate(
    { !webXConfig.current().enabled }
  ) { _: OptInRequest -> optIn() }

  /**
   * Reads enrolmentManager.service once, so the client, the feature name and the response mapper
   * all come from the same service. The mapper's two handlers get the same "webXEnrolmentService"
   * tag.
   */
  private fun optOut(): Single<OptOutResponse> {
    val service = enrolmentManager.service
    val optOutCompletable = service.featureEnrolmentClient
      .deleteEnrolment(service.featureConfig.featureName, "")
      .s(OptOutResponseMapper(service))
      .t(OptOutCompletionHandler(enrolmentManager, "webXEnrolmentService"))
      .u(OptOutErrorHandler(enrolmentManager, "webXEnrolmentService"))

    // toSingleDefault emits the default OptOutResponse only on completion; an error still left in
    // the chain reaches the caller as the Single's error instead.
    return optOutCompletable
      .t { signal.onNext(Unit) }
      .toSingleDefault(OptOutResponse())
  }

  private fun optIn(): Single<OptInResponse> {
    return enrolmentManager.startOptIn("webXEnrolmentService")
      .t { signal.onNext(Unit) }
      .toSingleDefault(OptInResponse())
  }
}
