/*
 * Takes the collected list and runs ExportScenesContinuation as a Single on the service's IO
 * dispatcher.
 */
package app.feature

import app.media4.FileType
import com.lorretor.export.persistance.ExportPersister
import reactive.coroutines.RxCoroutines

class RenderCompleteFunction(
    val service: LocalVideoExporter,
    val fileType: FileType,
    val persister: ExportPersister
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val list = value as List<*>
        // The list is passed to the continuation as it is, without type checks.
        return RxCoroutines.single(
            service.dispatchersProvider.io(),
            ExportScenesContinuation(service, list, fileType, persister, null)
        )
    }
}
