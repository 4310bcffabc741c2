/*
 * Reads files into base64 text on the IO dispatcher, either one file at a time or as a flow.
 * readFiles passes each file to ReadMappingCollector, which calls fileDataToBase64String and emits
 * one ReadResult per file in list order.
 */
package app.file

import android.util.Base64OutputStream
import dispatchers.DispatchersProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class Base64FileReader(private val dispatchersProvider: DispatchersProvider) {
    data class ReadResult(val file: File, val data: String? = null)
    suspend fun fileDataToBase64String(file: File): String = withContext(dispatchersProvider.io()) {
        val outputStream = ByteArrayOutputStream()
        outputStream.use {
            // Flag 0 is Base64.DEFAULT, which pads the output and wraps lines.
            Base64OutputStream(it, 0).use { base64OutputStream ->
                FileInputStream(file).use { inputStream ->
                    inputStream.copyTo(base64OutputStream)
                }
            }
            // This runs only after the base64 stream has closed, because closing flushes the final
            // padded block into the buffer; the bytes are decoded with the platform default
            // charset.
            it.toString()
        }
    }

    /** Each file's base64 data in order, a failed read giving a result with no data. Written from its caller (BlobFileReader). */
    fun readFiles(files: List<File>): Flow<ReadResult> = flow { files.asFlow().collect(ReadMappingCollector<Unit>(this, this@Base64FileReader)) }
}
