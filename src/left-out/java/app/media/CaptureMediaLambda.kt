/*
 * Handles a capture-media request for the camera plugin: it starts a camera.request span, opens
 * the camera for the request's mime types, and chains result mapping, error recovery, and success
 * and error reporting onto it.
 */
package app.media

import com.lorretor.crossplatform.dto.CameraProto.CaptureMediaRequest
import tracing.SpanOptions
import webx.CallOptions

class CaptureMediaLambda(
    val owner: CameraPlugin
) : Function2<CaptureMediaRequest, CallOptions?, Any?> {
    override fun invoke(
        request: CaptureMediaRequest,
        callOptions: CallOptions?
    ): Any {
        val telemetry = owner.cameraTelemetry.get()
        val parentContext = callOptions?.spanContext()
        // The span is started even when there are no call options or parent context, and the same
        // span is passed to both the success lambda and the error lambda.
        val spanContext = telemetry.tracer.startSpan("camera.request", options = SpanOptions(parentContext = parentContext))
        val camera = owner.openCameraForMimeTypes(request.supportedMimeTypes)
        val resultLambda = CaptureMediaResultLambda(owner, 0)
        val mapper = androidx.credentials.playservices.q_2(resultLambda, 1)
        val mapped = vt.s_2(camera, mapper)
        val errorMapper = androidx.credentials.playservices.r_2(owner, 1)
        val recovered = vt.u_2(mapped, errorMapper, null)
        val successLambda = CaptureMediaSuccessLambda(owner, spanContext)
        val successConsumer = CaptureMediaSuccessConsumer(successLambda, 0)
        val succeeded = vt.k_2(recovered, successConsumer)
        val errorLambda = CaptureMediaErrorLambda(0, owner, spanContext)
        val errorConsumer = CaptureMediaErrorConsumer(errorLambda, 0)
        return vt.h_2(succeeded, errorConsumer)
    }
}
