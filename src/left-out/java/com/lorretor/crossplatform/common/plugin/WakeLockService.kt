package com.lorretor.crossplatform.common.plugin

import app.bridge2.BaseCrossplatformService
import bridge.wrapFunction1
import com.lorretor.crossplatform.dto.WakeLockHostServiceClientProto
import com.lorretor.crossplatform.dto.WakeLockProto.ToggleWakeLockRequest
import com.lorretor.crossplatform.dto.WakeLockProto.ToggleWakeLockResponse
import app.pipeline.Processor
import scheduling.Schedulers

/**
 * Exposes toggleWakeLock to the bridge. Requests go to ServiceHandlerLambda, built with kind 0 and
 * this service, and adapted by wrapFunction1.
 */
class WakeLockService(
    val schedulersProvider: Schedulers,
    options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options),
    WakeLockHostServiceClientProto.WakeLockService {

    override val toggleWakeLock: Processor<ToggleWakeLockRequest, ToggleWakeLockResponse> by wrapFunction1(
        ServiceHandlerLambda(this, 0)
    )
}
