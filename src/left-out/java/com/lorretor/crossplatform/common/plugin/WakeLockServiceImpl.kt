/*
 * Exposes a wake-lock toggle to the cross-platform layer. All of its work goes to a
 * ToggleWakeLockCapability, which is built once with this service instance and passed to the
 * capability delegate. A schedulers provider is held as a public property beside it.
 */
package com.lorretor.crossplatform.common.plugin

import capabilities.capability
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.WakeLockHostServiceClientProto.WakeLockService
import com.lorretor.crossplatform.dto.WakeLockProto.ToggleWakeLockRequest
import com.lorretor.crossplatform.dto.WakeLockProto.ToggleWakeLockResponse
import app.pipeline.Processor as Capability
import scheduling.Schedulers

class WakeLockServiceImpl(
  val schedulersProvider: Schedulers,
  options: CrossplatformGeneratedService.ServiceOptions
) : WakeLockService, CrossplatformGeneratedService(options) {

  override val toggleWakeLock: Capability<ToggleWakeLockRequest, ToggleWakeLockResponse> by capability(
      ToggleWakeLockCapability(
          this
      )
  )
}
