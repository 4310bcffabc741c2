package localexport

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
import com.lorretor.crossplatform.video.nve.NveDocumentSupportChecker
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job

/**
 * The web screens' LocalExport bridge service: export capabilities, supported media types, the native video engine's
 * document support check and cancelling the video exports. Its handlers read the members below.
 */
class LocalExportService(
    options: BaseCrossplatformService.Options,
    val nveDocumentSupportChecker: NveDocumentSupportChecker,
) : BaseCrossplatformService(options), LocalExportHostServiceClientProto.LocalExportService {

    /** The running video exports, disposed with the service; cancelAllVideoExports clears them. */
    val videoExportDisposables = CompositeDisposable().also { disposables.add(it) }

    /** The running coroutine export, if any. */
    var exportJob: Job? = null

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
}
