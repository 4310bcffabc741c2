/*
 * Serves camera requests from the cross-platform layer by opening the native camera and turning
 * its result into typed responses. The three capture handlers follow one pattern: start a
 * telemetry event, call openCamera, map the resolved result to their own response type, replace
 * any failure with a fixed error response, then report the outcome. Capability queries are
 * answered without touching the camera. Errors from the camera opener are logged once the plugin
 * has initialized, and the opener is closed when the plugin is destroyed.
 */
package com.lorretor.crossplatform.localmedia.ui.plugins

import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import capture.CameraResultResolver
import com.appsflyer.internal.c_2
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.CameraHostServiceClientProto
import com.lorretor.crossplatform.dto.CameraProto.CaptureMediaRequest
import com.lorretor.crossplatform.dto.CameraProto.CaptureMediaResponse
import com.lorretor.crossplatform.dto.CameraProto.GetCapabilitiesRequest
import com.lorretor.crossplatform.dto.CameraProto.GetCapabilitiesResponse
import com.lorretor.crossplatform.dto.CameraProto.TakeMediaRequest
import com.lorretor.crossplatform.dto.CameraProto.TakeMediaResponse
import com.lorretor.crossplatform.dto.CameraProto.TakePictureRequest
import com.lorretor.crossplatform.dto.CameraProto.TakePictureResponse
import com.lorretor.crossplatform.localmedia.ui.CameraOpener
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraConfig
import errors.CameraErrorResponses
import fallback.MediaErrorResponses
import files.FileUriResolver
import gallery.GalleryMediaProvider
import intercept.LocalInterceptUrlFactory
import localization.Strings
import logging.Logger
import telemetry.CameraTelemetry
import tracing.TelemetryEventFactory

/**
 * The gallery, camera and telemetry dependencies sit in db.a_2 wrappers and are read with get()
 * each time they are used.
 */
class CameraServicePlugin(
    val localVideoUrlFactory: FileUriResolver,
    val localInterceptUrlFactory: LocalInterceptUrlFactory,
    val strings: Strings,
    val galleryMediaProvider: db.a_2<GalleryMediaProvider>,
    val cameraOpener: db.a_2<CameraOpener>,
    val cameraTelemetry: db.a_2<CameraTelemetry>,
    options: CrossplatformGeneratedService.Options
) : CameraHostServiceClientProto.CameraService(options) {

    companion object {
        private val logger = Logger("CameraServicePlugin")
    }

    /**
     * The service identifier comes from the call context and is null when no context is given.
     * Because onErrorReturn comes before doOnSuccess, a failed camera open still reaches the
     * success tracker, carrying the fallback response.
     */
    override val takePicture: ServiceHandler<TakePictureRequest, TakePictureResponse> by c_2(
        { _: TakePictureRequest, context: ServiceContext? ->
            TelemetryEventFactory.create(cameraTelemetry.get().tracer, "camera.request", context?.serviceIdentifier, 4)
                .let { telemetryEvent ->
                    openCamera()
                        .map(TakePictureResponseMapper(this))
                        .onErrorReturn(CameraErrorResponses(2))
                        .doOnSuccess(TakePictureSuccessTracker(this, telemetryEvent))
                        .doOnError(TakePictureErrorTracker(this, telemetryEvent))
                }
        },
        2
    )

    /**
     * Same flow as takePicture, but results go through TakeMediaResponseMapper, and failures
     * become MediaErrorResponses(1) instead of a camera error response.
     */
    override val takeMedia: ServiceHandler<TakeMediaRequest, TakeMediaResponse>? by c_2(
        { _: TakeMediaRequest, context: ServiceContext? ->
            TelemetryEventFactory.create(cameraTelemetry.get().tracer, "camera.request", context?.serviceIdentifier, 4)
                .let { telemetryEvent ->
                    openCamera()
                        .map(TakeMediaResponseMapper(this))
                        .onErrorReturn(MediaErrorResponses(1))
                        .doOnSuccess(TakeMediaSuccessTracker(this, telemetryEvent))
                        .doOnError(TakeMediaErrorTracker(this, telemetryEvent))
                }
        },
        2
    )

    /**
     * Same flow again, using CaptureMediaResponseMapper and CameraErrorResponses(1) as the
     * fallback.
     */
    override val captureMedia: ServiceHandler<CaptureMediaRequest, CaptureMediaResponse>? by c_2(
        { _: CaptureMediaRequest, context: ServiceContext? ->
            TelemetryEventFactory.create(cameraTelemetry.get().tracer, "camera.request", context?.serviceIdentifier, 4)
                .let { telemetryEvent ->
                    openCamera()
                        .map(CaptureMediaResponseMapper(this))
                        .onErrorReturn(CameraErrorResponses(1))
                        .doOnSuccess(CaptureMediaSuccessTracker(this, telemetryEvent))
                        .doOnError(CaptureMediaErrorTracker(this, telemetryEvent))
                }
        },
        2
    )

    /**
     * Reports the capability as a constant true and never opens the camera.
     */
    override val getCapabilities: ServiceHandler<GetCapabilitiesRequest, GetCapabilitiesResponse> =
        ServiceHandler { _, callback, _ ->
            callback.onResult(GetCapabilitiesResponse(true), null)
        }

    /**
     * Every capture handler goes through here: the opener is fetched from its provider, opened
     * with a fixed config, and its result is resolved by CameraResultResolver before any response
     * mapping.
     */
    private fun openCamera() =
        cameraOpener.get().open(OpenCameraConfig(true, false))
            .flatMap(CameraResultResolver(this))

    /**
     * Runs the base initialization first, then subscribes to the opener's errors and stores that
     * subscription in disposables.
     */
    override fun internalPluginInitialized() {
        super.internalPluginInitialized()
        // Logger every error reported by the camera opener
        Yb.a_2.a(disposables, Yb.e_2.g(cameraOpener.get().errors(), null, { logger.error(it) }, 3))
    }

    /**
     * Closes the camera opener obtained from its provider when the plugin is torn down.
     */
    override fun onDestroyInternal() {
        cameraOpener.get().close()
    }
}
