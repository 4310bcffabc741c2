/*
 * Answers a request for local media folders. It may open a trace span, then builds a gallery
 * preparation that uses the plugin's permission flag and a folder load given the reader's IO
 * scheduler. It then chains tracing, response mapping, error recovery and a final action onto
 * them. The span, or null, goes to every tracing, mapping, error and finally lambda along the
 * chain.
 */
package app.media

import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.GetLocalFoldersRequest
import functions.FunctionAdapter
import app.blobstorage.TaskMapper
import gallery.GalleryPrepareLambda
import kotlin.coroutines.EmptyCoroutineContext
import mediastore.LoadFoldersCallable
import tracing.SpanOptions
import telemetry.trace.TraceSpan
import webx.CallOptions

class GetLocalFoldersLambda(
    val owner: LocalMediaBrowserPlugin
) : Function2<GetLocalFoldersRequest, CallOptions?, Any?> {
    override fun invoke(
        request: GetLocalFoldersRequest,
        callOptions: CallOptions?
    ): Any {
        val parentContext = callOptions?.spanContext()
        val spanContext: TraceSpan?
        if (parentContext != null) {
            spanContext = owner.tracer.startSpan(
                "local_media_browser.get_local_folders",
                options = SpanOptions(parentContext = parentContext)
            )
            // Records how many mime types were requested, for example 3 for image/jpeg, image/png
            // and video/mp4.
            spanContext.setAttribute(request.supportedMimeTypes.size, "mime_types_count")
        } else {
            spanContext = null
        }
        val galleryMediaProvider = owner.galleryMediaProvider
        val continuation = request.continuation
        val supportedMimeTypes = request.supportedMimeTypes
        val shouldRequestPermissions = owner.shouldRequestPermissions
        val prepare = GalleryPrepareLambda(galleryMediaProvider, shouldRequestPermissions, null)
        val prepared = kv.g_2.a(EmptyCoroutineContext, prepare)
        val folderReader = galleryMediaProvider.mediaFolderReader
        // The folder load receives the request's continuation along with the mime types.
        val loadFolders = LoadFoldersCallable(folderReader, continuation, supportedMimeTypes)
        val folders = vt.p_2(loadFolders).j(folderReader.schedulers.io())
        val afterPrepare = vt.d_2(folders, prepared)
        val onSubscribe = lt.e_2(LocalFoldersSubscribeLambda(spanContext, 0)::invoke)
        val subscribed = vt.j_2(afterPrepare, onSubscribe)
        val onSuccess = lt.e_2(LocalFoldersSuccessLambda(spanContext, 0)::invoke)
        val succeeded = vt.k_2(subscribed, onSuccess)
        val resultLambda = LocalFoldersResultLambda(spanContext, 0)
        val resultConsumer = LocalFoldersResultConsumer(resultLambda, 0)
        val reported = vt.k_2(succeeded, resultConsumer)
        // Unlike the lambdas that take only the span, the response mapper also receives the plugin
        // and the original request.
        val responseMapper = LocalFoldersResponseMapper(owner, spanContext, request)
        val mapper = FunctionAdapter(responseMapper, 2)
        val mapped = vt.s_2(reported, mapper)
        val onMapped = lt.e_2(TaskMapper(spanContext, 1)::invoke)
        val mappedReported = vt.k_2(mapped, onMapped)
        val errorMapper = LocalFoldersErrorMapper(spanContext, 0)
        val recovered = vt.u_2(mappedReported, errorMapper, null)
        val finallyAction = LocalFoldersFinallyAction(spanContext)
        return vt.f_2(recovered, finallyAction)
    }
}
