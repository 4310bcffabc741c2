/*
 * Maps a publish router to the Completable that publishes the request's document and persisted
 * export to a specialized target. It uses the service's activity and the user context read when
 * the function is invoked.
 */
package app.export

import app.export2.PersistedExport
import com.lorretor.crossplatform.publish.dto.NativePublishProto.PublishRequest
import io.reactivex.Completable
import publish.PublishRouter
import publish.PublishTarget

class PublishToTargetFunction(
    private val service: NativePublishServiceImpl,
    private val request: PublishRequest,
    private val target: PublishTarget,
    private val persistedExport: PersistedExport
) : (PublishRouter) -> Completable {

    override fun invoke(publishRouter: PublishRouter): Completable {
        return publishRouter.publish(
            service.activity,
            service.userContextManager.getUserContext(),
            request.documentId,
            target,
            persistedExport
        )
    }
}
