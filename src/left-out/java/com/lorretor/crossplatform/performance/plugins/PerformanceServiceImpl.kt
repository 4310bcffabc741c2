/*
 * Answers the performance host's load-id request with the loading id held by a shared
 * ScreenLoadId, and makes that object generate a new id when the service is reset. The handler
 * replies through the callback at once, so each caller gets whatever id was generated most
 * recently.
 */
package com.lorretor.crossplatform.performance.plugins

import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.performance.dto.PerformanceHostProto.GetLoadIdRequest
import com.lorretor.crossplatform.performance.dto.PerformanceHostProto.GetLoadIdResponse
import com.lorretor.crossplatform.performance.dto.PerformanceHostServiceClientProto.PerformanceService
import com.lorretor.crossplatform.performance.dto.ScreenLoadId
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback

class PerformanceServiceImpl(
    private val screenLoadId: ScreenLoadId,
    options: CrossplatformGeneratedService.ServiceOptions
) : CrossplatformGeneratedService(options), PerformanceService {

    // A new handler is built on every access; it always answers with the current loading id
    override val getLoadId: ActionHandler<GetLoadIdRequest, GetLoadIdResponse>
        get() = object : ActionHandler<GetLoadIdRequest, GetLoadIdResponse> {
            override fun process(
                payload: GetLoadIdRequest,
                callback: ResponseCallback<GetLoadIdResponse>,
                requestContext: RequestContext?
            ) {
                // The id is read when the request arrives, not when the handler is built, and the
                // error argument is always null.
                callback.onResult(GetLoadIdResponse(screenLoadId.loadingId), null)
            }
        }

    /**
     * Sets the reset flag before generating, so any getLoadId request handled after this returns
     * answers with the new id.
     */
    override fun onReset() {
        isReset = true
        screenLoadId.generate()
    }
}
