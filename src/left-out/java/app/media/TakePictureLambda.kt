/*
 * Handles a take-picture request for the camera plugin in the same way as capture-media: it starts
 * a camera.request span, opens the camera for the request's mime types, and then chains mapping,
 * error recovery, and success and error reporting.
 */
package app.media

import com.lorretor.crossplatform.dto.CameraProto.TakePictureRequest
import tracing.SpanOptions
import webx.CallOptions

class TakePictureLambda(
    val owner: CameraPlugin
) : Function2<TakePictureRequest, CallOptions?, Any?> {
    override fun invoke(
        request: TakePictureRequest,
        callOptions: CallOptions?
    ): Any {
        val telemetry = owner.cameraTelemetry.get()
        val parentContext = callOptions?.spanContext()
        val spanContext = telemetry.tracer.startSpan("camera.request", options = SpanOptions(parentContext = parentContext))
        val camera = owner.openCameraForMimeTypes(request.supportedMimeTypes)
        // Kind 0 of CameraResultLambda is the branch that builds picture or video results from
        // gallery media.
        val resultLambda = CameraResultLambda(owner, 0)
        val mapper = TakePictureResultMapper(resultLambda, 0)
        val mapped = vt.s_2(camera, mapper)
        val errorMapper = TakePictureErrorMapper()
        val recovered = vt.u_2(mapped, errorMapper, null)
        // The same span reaches both the success lambda and the error lambda.
        val successLambda = TakePictureSuccessLambda(0, owner, spanContext)
        val successConsumer = TakePictureSuccessConsumer(successLambda, 0)
        val succeeded = vt.k_2(recovered, successConsumer)
        val errorLambda = TakePictureErrorLambda(owner, spanContext)
        val errorConsumer = TakePictureErrorConsumer(errorLambda, 0)
        return vt.h_2(succeeded, errorConsumer)
    }
}
