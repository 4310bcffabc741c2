/*
 * Stores blobs on disk as one directory per key under blobStorageDirectory, holding a single file
 * whose name carries the URI-encoded blob name and type joined by a colon. Data arrives as Base64
 * text: putBlob decodes it while writing, and getBlob re-encodes the file bytes on reading. Each
 * handler answers its callback once, with a null error.
 */
package com.lorretor.crossplatform.publish.plugins

import android.net.Uri
import android.util.Base64
import android.util.Base64InputStream
import android.util.Base64OutputStream
import com.lorretor.common.util.FileUtil
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.Processor as ServiceHandler
import com.lorretor.crossplatform.dto.BlobStorageHostServiceClientProto
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.DeleteBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResponse
import com.lorretor.crossplatform.dto.BlobStorageProto.GetBlobResult
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobRequest
import com.lorretor.crossplatform.dto.BlobStorageProto.PutBlobResponse
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class BlobStorageServicePlugin(
    private val blobStorageDirectory: File,
    private val fileUtil: FileUtil,
    options: CrossplatformGeneratedService.Options
) : BlobStorageHostServiceClientProto.BlobStorageService(
    options
) {

    override val putBlob: ServiceHandler<PutBlobRequest, PutBlobResponse> = object : ServiceHandler<PutBlobRequest, PutBlobResponse> {
        override fun process(request: PutBlobRequest, callback: ServiceCallback<PutBlobResponse>) {
            // getBlobFile gives the key's directory. Clearing it first leaves only the new file
            // there, which getBlob relies on when it reads the first listed file.
            val currentFile = getBlobFile(request.key)
            if (currentFile.exists()) {
                // Remove any previous blob stored under this key.
                currentFile.deleteRecursively()
            }

            // Uri.encode escapes colons, so the only colon in this name is the separator that
            // getBlob splits on.
            val newFile = fileUtil.createFile(
                currentFile,
                "${Uri.encode(request.name)}:${Uri.encode(request.type)}"
            )

            // request.data holds Base64 text, and Base64InputStream decodes it during the copy, so
            // the file holds the raw bytes.
            ByteArrayInputStream(request.data.toByteArray()).use { inputStream ->
                Base64InputStream(inputStream, Base64.DEFAULT).use { base64InputStream ->
                    FileOutputStream(newFile).use {
                        base64InputStream.copyTo(it)
                    }
                }
            }
            callback.onResult(PutBlobResponse, null)
        }
    }
    override val getBlob: ServiceHandler<GetBlobRequest, GetBlobResponse> = object : ServiceHandler<GetBlobRequest, GetBlobResponse> {
        override fun process(request: GetBlobRequest, callback: ServiceCallback<GetBlobResponse>) {
            // For single item use firstOrNull.
            val result: GetBlobResult? = getBlobFile(request.key).listFiles()?.firstOrNull()
                ?.let { file ->
                    val (
                        filename: String,
                        type: String
                    ) = file.name.split(":").map { part -> Uri.decode(part) }
                    GetBlobResult(
                        data = ByteArrayOutputStream().use { byteArrayOutputStream ->
                            Base64OutputStream(byteArrayOutputStream, Base64.DEFAULT).use { base64OutputStream ->
                                file.inputStream().use {
                                    it.copyTo(base64OutputStream)
                                }
                            }
                            // Read only after the Base64 stream is closed, since closing writes
                            // the final encoded bytes and padding.
                            byteArrayOutputStream.toString()
                        },
                        type = type,
                        name = filename.takeIf { it != "null" && it.isNotEmpty() }
                    )
                }
            callback.onResult(GetBlobResponse(result), null)
        }
    }
    override val deleteBlob: ServiceHandler<DeleteBlobRequest, DeleteBlobResponse> = object : ServiceHandler<DeleteBlobRequest, DeleteBlobResponse> {
        override fun process(request: DeleteBlobRequest, callback: ServiceCallback<DeleteBlobResponse>) {
            // Removes the key's directory together with its file, and a key with no directory is
            // not reported as an error.
            getBlobFile(request.key).deleteRecursively()
            callback.onResult(DeleteBlobResponse, null)
        }
    }

    private fun getBlobFile(key: String): File {
        val encodedKey = Uri.encode(key)
        // Uri.encode leaves dots unescaped, so the key "." or ".." would name the storage
        // directory itself or its parent. Replacing the dots turns ".." into the plain directory
        // name "%2E%2E". Slashes are already escaped, so each key maps to a direct child.
        val dirName = if (encodedKey == "." || encodedKey == "..") encodedKey.replace(".", "%2E") else encodedKey
        return File(blobStorageDirectory, "$dirName/")
    }
}
