/*
 * Handles a publish request by opening a trace span, looking up the persisted export for the file
 * token and choosing a publish path from the target. Share targets go through the installed-app
 * handler and other targets through the specialized handler; each turns its provider's emissions
 * into a Completable. The subscription joins the service's disposables, and its handlers report
 * the response and close the span.
 */
package app.export

import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishErrorCode
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishRequest
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishResponse
import io.reactivex.Completable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import publish.PublishTarget
import publish.ShareTarget
import publish.toPublishTarget

class PublishHandler(
    private val owner: Any
) : Processor<PublishRequest, PublishResponse> {

    override fun process(
        request: PublishRequest,
        callback: ResultCallback<PublishResponse>,
        context: CallContext?
    ) {
        val service = owner as NativePublishServiceImpl
        val tracer = service.lazyDesignSharedHelper.value
        val tracer2 = tracer.tracer
        // The span starts before the lookup, so the missing-export case is also recorded against
        // it.
        val span = tracer2.startSpan("publish.request")
        val exportPersister = service.exportPersister
        val persistedExport = exportPersister.getExport(request.fileToken)
        if (persistedExport == null) {
            NativePublishServiceImpl.LOG.logWarning(null, "Download for fileToken could not be found")
            val publishError =
                PublishResponse.PublishError(PublishErrorCode.UNKNOWN_PUBLISH_ERROR, "Download for fileToken could not be found")
            callback.onResult(publishError, null)
            // In this case the callback and span are answered directly, and no subscription is
            // made.
            service.lazyDesignSharedHelper.value.recordResponse(span, publishError)
        } else {
            // A target that does not convert falls back to the native share sheet.
            val target = request.target.toPublishTarget()
                ?: PublishTarget.NativeSharesheet
            // A target that is both a ShareTarget and a PublishTarget takes the first,
            // installed-app branch.
            val completable: Completable = when (target) {
                is ShareTarget -> service.installedAppPublishTargetHandler.observable
                    .flatMapCompletable(PublishDeferFunction(request, target, persistedExport)::invoke)

                is PublishTarget -> service.specializedPublishTargetHandler.observable
                    .flatMapCompletable(PublishToTargetFunction(service, request, target, persistedExport)::invoke)
            }
            service.disposables += completable.subscribeBy(
                onError = PublishErrorHandler(callback, service, span),
                onComplete = PublishResultHandler(callback, service, span)
            )
        }
    }
}
