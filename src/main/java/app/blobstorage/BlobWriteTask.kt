/*
 * Writes a blob to storage as an RxJava action. Any existing file for the key is deleted, then the
 * entry's data is base64-decoded into a target found from that file and a key encoding expiry,
 * name and type.
 */
package app.blobstorage

import android.util.Base64
import android.util.Base64InputStream
import app.media4.ContentDispositionParser
import io.sentry.instrumentation.file.SentryFileOutputStream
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
) : io.reactivex.functions.Action {
    @Throws(IOException::class)
    override fun run() {
        val file: File = cache.fileFor(key)
        if (cache.fileFor(key).exists()) {
            file.deleteRecursively()
        }
        // Expiry is fixed at write time: a ttl of 60000 ms written at clock time 1000 passes 61000
        // to encodeKey.
        cache.fileUtil.writeBase64(
            file,
            BlobStorage.encodeKey(cache.clock.currentTimeMillis() + ttlMillis, entry.name, entry.type),
            entry.data
        )
    }
}

private fun ContentDispositionParser.writeBase64(file: File, expiryKey: String, data: String) {
    val target = getFileInDir(file, expiryKey)
    val inputStream = ByteArrayInputStream(data.toByteArray(Charsets.UTF_8))
    // The streams close innermost first, so the output file is closed before the decoder and the
    // byte stream.
    inputStream.use { stream ->
        Base64InputStream(stream, Base64.DEFAULT).use { base64Stream ->
            SentryFileOutputStream.Factory.create(FileOutputStream(target), target).use { out ->
                base64Stream.copyTo(out)
            }
        }
    }
}
