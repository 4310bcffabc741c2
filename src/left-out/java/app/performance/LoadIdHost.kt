/*
 * Exposes the current screen load id to the cross-platform bridge and renews it when the web page
 * title changes. Every read of getLoadId builds a new processor, which answers synchronously with
 * screenLoadId.loadingId and a null error. onPageTitleChanged calls generate() on the same shared
 * ScreenLoadId, so requests after a title change see whatever id generate leaves behind.
 */
package app.performance

import app.bridge2.BaseCrossplatformService
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import app.webview2.WebViewClientObserver
import com.lorretor.crossplatform.performance.dto.PerformanceHostProto.GetLoadIdRequest
import com.lorretor.crossplatform.performance.dto.PerformanceHostProto.GetLoadIdResponse
import com.lorretor.crossplatform.performance.dto.PerformanceHostServiceClientProto.PerformanceService
import com.lorretor.crossplatform.performance.dto.ScreenLoadId

class LoadIdHost(private val screenLoadId: ScreenLoadId, options: BaseCrossplatformService.Options) :
    PerformanceService, BaseCrossplatformService(options), WebViewClientObserver {

    override val getLoadId: Processor<GetLoadIdRequest, GetLoadIdResponse>
        get() = object : Processor<GetLoadIdRequest, GetLoadIdResponse> {
            override fun process(
                request: GetLoadIdRequest,
                callback: ResultCallback<GetLoadIdResponse>,
                context: CallContext?
            ) {
                // The id is read when the request arrives, not when the processor is built, so it
                // reflects any generate() run in between.
                callback.onResult(GetLoadIdResponse(screenLoadId.loadingId), null)
            }
        }

    override fun onPageTitleChanged(title: String?) {
        screenLoadId.generate()
    }
}
