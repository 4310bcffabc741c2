package com.lorretor.crossplatform.common.plugin

import app.bridge2.BaseCrossplatformService
import capabilities.wrapSingle
import com.lorretor.crossplatform.dto.WakeLockHostServiceClientProto
import com.lorretor.crossplatform.dto.WakeLockProto.ToggleWakeLockRequest
import com.lorretor.crossplatform.dto.WakeLockProto.ToggleWakeLockErrorCode
import com.lorretor.crossplatform.dto.WakeLockProto.ToggleWakeLockResponse
import io.reactivex.Single
import app.pipeline.Processor
import scheduling.Schedulers

/**
 * Exposes toggleWakeLock to the bridge: the toggle runs on the main thread, and a failure is
 * answered with an error response rather than an error signal.
 */
class WakeLockService(
    val schedulersProvider: Schedulers,
    options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options),
    WakeLockHostServiceClientProto.WakeLockService {

    override val toggleWakeLock: Processor<ToggleWakeLockRequest, ToggleWakeLockResponse> by wrapSingle { request: ToggleWakeLockRequest ->
        Single.fromCallable(ToggleWakeLockCallable(request, this))
            .subscribeOn(schedulersProvider.mainThread())
            .onErrorReturn { ToggleWakeLockResponse.ToggleWakeLockError(ToggleWakeLockErrorCode.UNKNOWN) }
    }
}
