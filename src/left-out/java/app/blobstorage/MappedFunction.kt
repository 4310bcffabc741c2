/*
 * Kind 0 reads a stored blob's file into bytes. Any other kind unwraps an Optional ProviderEntry
 * and rewraps its value, so an empty input or a null value passes null to toOptional.
 */
package app.blobstorage

import app.di2.ProviderSource
import app.files.FileBytesReader
import app.media4.Optional
import app.media4.toOptional

class MappedFunction(private val kind: Int) : (Any) -> Any? {
    override fun invoke(block: Any): Any? = when (kind) {
        0 -> FileBytesReader.readBytes((block as BlobStorage.StoredBlobResult).file)
        else -> {
            val result = block as Optional<*>
            val entry = result.orNull() as ProviderSource.ProviderEntry?
            (entry?.value).toOptional()
        }
    }
}
