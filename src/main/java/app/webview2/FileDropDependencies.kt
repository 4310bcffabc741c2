/*
 * Bundles the drop-event store, media URI handler and web-resource interceptor that
 * FileDropListener uses while handling a drop.
 */
package app.webview2

import app.externalcontent.ExternalContentInterceptor
import app.file.MediaUriHandler
import com.lorretor.crossplatform.common.plugin.FileDropStore

class FileDropDependencies(
    val fileDropEventStore: FileDropStore,
    val mediaUriHandler: MediaUriHandler,
    val externalContentRequestFactory: ExternalContentInterceptor,
)
