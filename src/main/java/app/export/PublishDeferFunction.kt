/*
 * Builds the publish work for a share target once its dependencies are available. It wraps an
 * EndpointPublishCallable for the request's document and persisted export in Completable.defer, so
 * the callable runs on each subscription rather than when this function is invoked.
 */
package app.export

import app.export2.PersistedExport
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishRequest
import io.reactivex.Completable
import publish.EndpointPublishCallable
import publish.PublishDependencies
import publish.ShareTarget

class PublishDeferFunction(
    private val request: PublishRequest,
    private val target: ShareTarget,
    private val persistedDownload: PersistedExport
) : (PublishDependencies) -> Completable {

    override fun invoke(somePublishDependencies: PublishDependencies): Completable {
        val documentId = request.documentId
        return Completable.defer(
            EndpointPublishCallable(
                target,
                somePublishDependencies,
                documentId,
                persistedDownload
            )
        )
    }
}
