/*
 * Answers every capabilities request with the full set of stroke tools and with guest pressure
 * marked unsupported, ignoring the request and its context.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import com.lorretor.crossplatform.dto.DrawingProto

class GetDrawingCapabilitiesCapability :
    ServiceHandler<DrawingProto.GetDrawingCapabilitiesRequest, DrawingProto.GetDrawingCapabilitiesResponse> {
    override fun process(
        dto: DrawingProto.GetDrawingCapabilitiesRequest,
        callback: ServiceCallback<DrawingProto.GetDrawingCapabilitiesResponse>,
        serviceContext: ServiceContext?,
    ) {
        // The tool list follows the declaration order of StrokeTool, so a newly added constant is
        // advertised here automatically.
        val result = DrawingProto.GetDrawingCapabilitiesResponse(
            tools = DrawingProto.StrokeTool.values().toList(),
            guestPressureSupported = false,
        )
        callback.onResult(result, null)
    }
}
