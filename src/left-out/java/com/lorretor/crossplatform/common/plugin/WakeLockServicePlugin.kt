/*
 * Exposes the wake-lock toggle to the cross-platform layer by handing a ToggleWakeLockHandler to
 * lazyCapability. The handler is given this plugin, so through it the handler can reach
 * schedulersProvider and the service base.
 */
package com.lorretor.crossplatform.common.plugin

import capabilities.lazyCapability
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.WakeLockHostServiceClientProto.WakeLockService
import com.lorretor.crossplatform.dto.WakeLockProto.ToggleWakeLockRequest
import com.lorretor.crossplatform.dto.WakeLockProto.ToggleWakeLockResponse
import scheduling.Schedulers

class WakeLockServicePlugin (
    val schedulersProvider: Schedulers,
    options: CrossplatformGeneratedService.Options
) : WakeLockService(options) {
    /**
     * The handler is passed as a value, not as a lambda, so it is created while the plugin is
     * still being constructed.
     */
    override val toggleWakeLock: Capability<ToggleWakeLockRequest, ToggleWakeLockResponse> by lazyCapability(
        ToggleWakeLockHandler(
            this
        )
    )
}
