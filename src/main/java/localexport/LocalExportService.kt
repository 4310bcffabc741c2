package localexport

import android.content.Context
import app.bridge2.BaseCrossplatformService
import app.pipeline.Processor
import com.lorretor.crossplatform.publish.dto.LocalExportHostServiceClientProto
import com.lorretor.crossplatform.publish.dto.LocalExportProto.CancelAllVideoExportsRequest
import com.lorretor.crossplatform.publish.dto.LocalExportProto.CancelAllVideoExportsResponse
import com.lorretor.crossplatform.publish.dto.LocalExportProto.CheckNveDocumentSupportRequest
import com.lorretor.crossplatform.publish.dto.LocalExportProto.CheckNveDocumentSupportResponse
import com.lorretor.crossplatform.publish.dto.LocalExportProto.GetExportCapabilitiesRequest
import com.lorretor.crossplatform.publish.dto.LocalExportProto.GetExportCapabilitiesResponse
import com.lorretor.crossplatform.publish.dto.LocalExportProto.GetSupportedMediaTypesRequest
import com.lorretor.crossplatform.publish.dto.LocalExportProto.GetSupportedMediaTypesResult
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExport2Request
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse
import com.lorretor.crossplatform.video.nve.NveDocumentSupportChecker
import com.lorretor.crossplatform.video.nve.NveExporter
import com.lorretor.export.persistance.ExportPersister
import dispatchers.DispatchersProvider
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import logging.Logger
import render.VideoCompositor
import telemetry.LocalExportTelemetry

/**
 * The web screens' LocalExport bridge service: local exports (images through the headless renderer, videos through the
 * native video engine or the compositor, persisted as exports), export capabilities, supported media types, the native
 * video engine's document support check and cancelling the video exports. Its handlers read the members below.
 */
class LocalExportService(
    options: BaseCrossplatformService.Options,
    val nveDocumentSupportChecker: NveDocumentSupportChecker,
    val nveExporter: NveExporter,
    val exportTelemetry: LocalExportTelemetry,
    val localExportRenderer: LocalExportRenderer,
    val videoCompositor: VideoCompositor,
    val exportPersister: ExportPersister,
    val dispatchers: DispatchersProvider,
    private val context: Context,
) : BaseCrossplatformService(options), LocalExportHostServiceClientProto.LocalExportService {

    /** The running video exports, disposed with the service; cancelAllVideoExports clears them. */
    val videoExportDisposables = CompositeDisposable().also { disposables.add(it) }

    /** The running coroutine export, if any. */
    var exportJob: Job? = null

    /** The running image exports; a new image export disposes the one before it. */
    val imageExportDisposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    fun renderContext(): Context = context

    /** Video exports run in the service's scope: they answer on the main thread. */
    fun exportScope(): CoroutineScope = serviceScope

    override val localExport2: Processor<LocalExport2Request, LocalExportResponse> = LocalExportHandler(this)

    override val getSupportedMediaTypes: Processor<GetSupportedMediaTypesRequest, GetSupportedMediaTypesResult> =
        GetSupportedMediaTypesHandler(this)

    override val cancelAllVideoExports: Processor<CancelAllVideoExportsRequest, CancelAllVideoExportsResponse> =
        CancelAllVideoExportsHandler(this)

    override val checkNveDocumentSupport: Processor<CheckNveDocumentSupportRequest, CheckNveDocumentSupportResponse> =
        NveSupportChecker(this)

    /** As the service's other versions answer, with the native video engine reported when its library loads. */
    override val getExportCapabilities = Processor<GetExportCapabilitiesRequest, GetExportCapabilitiesResponse> { _, callback, _ ->
        callback.onResult(
            GetExportCapabilitiesResponse(true, true, true, true, true, true, nveDocumentSupportChecker.isAvailable()), null)
    }

    companion object {
        val logger = Logger("LocalExportService")
    }
}
