package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.core.plugin.ServiceCallback
import com.lorretor.crossplatform.core.plugin.ServiceContext
import com.lorretor.crossplatform.core.plugin.ServiceHandler
import com.lorretor.crossplatform.dto.DrawingProto

class GetDrawingCapabilitiesCapability :
    ServiceHandler<DrawingProto.GetDrawingCapabilitiesRequest, DrawingProto.GetDrawingCapabilitiesResponse> {
    override fun handle(
        dto: DrawingProto.GetDrawingCapabilitiesRequest,
        callback: ServiceCallback<DrawingProto.GetDrawingCapabilitiesResponse>,
        serviceContext: ServiceContext?,
    ) {
        // Every StrokeTool value is advertised as supported, so a new enum value is offered
        // without any change here.
        val result = DrawingProto.GetDrawingCapabilitiesResponse(
            tools = DrawingProto.StrokeTool.values().toList(),
            guestPressureSupported = false,
        )
        callback.onResult(result, null)
    }
}
