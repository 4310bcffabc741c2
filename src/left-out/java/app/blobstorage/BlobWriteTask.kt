package app.blobstorage

import android.util.Base64
import android.util.Base64InputStream
import files.FileUtil
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.text.Charsets

class BlobWriteTask(
    val cache: BlobStorage,
    val key: String,
    val entry: BlobStorage.Blob,
    val ttlMillis: Long
) : lt.a_2 {
    @Throws(IOException::class)
    override fun run() {
        // The existing file is removed first, so the new content never appends to stale data.
        val file: File = cache.fileFor(key)
        if (cache.fileFor(key).exists()) {
            ru.g_2.h(file)
        }
        cache.fileUtil.writeBase64(
            file,
            BlobStorage.encodeKey(cache.clock.currentTimeMillis() + ttlMillis, entry.name, entry.type),
            entry.data
        )
    }
}

private fun FileUtil.writeBase64(file: File, expiryKey: String, data: String) {
    // Metadata is written first; the base64 payload is then decoded into the returned target file.
    val target = writeMetadata(file, expiryKey)
    val inputStream = ByteArrayInputStream(data.toByteArray(Charsets.UTF_8))
    // Both streams are closed by use even if copying throws.
    inputStream.use { stream ->
        Base64InputStream(stream, Base64.DEFAULT).use { base64Stream ->
            ru.a_2.a(
                base64Stream,
                io.sentry.instrumentation.file.k_2.a_2.b(FileOutputStream(target), target)
            )
        }
    }
}
