package com.lorretor.media.client

import dispatchers.DispatchersProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kv.g_2
import kv.n_2
import mediafile.FileType
import app.media3.MediaFileClient
import okio.buffer
import okio.sink
import xv.f0_2
import xv.z_2

class SafeFileClientImpl(
  private val clientProvider: gu.a_2<z_2>,
  private val dispatchers: DispatchersProvider,
  private val scope: CoroutineScope,
) : MediaFileClient {

  // The client is obtained once, on the injected scope, the first time it is needed.
  private val client by lazy {
    // The provider is called at most once, and every caller awaits the same deferred result.
    scope.async { clientProvider.get() }
  }

  override fun loadSingle(url: String, fileType: FileType): io.reactivex.Single {
    return n_2.a(dispatchers.rxContext) {
      val response = client.await().get(
        url = url,
        type = fileType,
      )
      response.readBytes()
    }
  }

  override fun loadFileCompletable(
    url: String,
    file: File,
    fileType: FileType,
  ): qt.b_2 {
    return g_2.a(dispatchers.rxContext) {
      val response = client.await().get(url = url, type = fileType)

      response.writeToFile(file = file)
    }
  }

  override suspend fun load(url: String, fileType: FileType): ByteArray {
    return withContext(context = dispatchers.io()) {
      val response = client.await().get(
        url = url,
        type = fileType,
      )
      response.readBytes()
    }
  }

  override suspend fun loadFile(
    url: String,
    file: File,
    fileType: FileType
  ) {
    withContext(context = dispatchers.io()) {
      val response = client.await().get(url = url, type = fileType)

      response.writeToFile(file = file)
    }
  }

  private fun f0_2.readBytes(): ByteArray {
    // A response with p unset fails before its body is read, carrying the status and message.
    if (!p) {
      throw FileClientException(this)
    }

    // A response body that yields null or an empty byte array is treated as a failed download, so
    // callers never receive an empty array.
    return runCatching { g.e() }
      .onFailure { error ->
        when (error) {
          is NullPointerException -> throw FileClientException(this)
          else -> throw error
        }
      }
      .getOrNull()?.takeIf { it.isNotEmpty() } ?: throw FileClientException(this)
  }

  private fun f0_2.writeToFile(file: File) {
    if (!p) {
      throw FileClientException(this)
    }

    // On any failure the partial file is deleted before rethrowing, so a half-written file is
    // never left behind.
    runCatching {
      val outputStream = file.outputStream()
      outputStream.sink().buffer().use { sink ->
        var totalBytes = 0L
        val source = g.i()

        val bufferSize = 8 * 1024L
        while (true) {
          // Reads up to 8 KiB at a time straight into the sink's buffer, and complete segments are
          // flushed each pass to keep memory bounded.
          val readBytes = source.read(sink.buffer, bufferSize)

          if (readBytes == -1L) {
            break
          }

          totalBytes += readBytes
          sink.emitCompleteSegments()
        }

        totalBytes
      }
    }
      .onFailure { error ->
        file.delete() // Fail and delete file.
        when (error) {
          is NullPointerException -> throw FileClientException(this)
          else -> throw error
        }
      }
    // A file missing after a run that reported no error is reported as a separate exception from
    // HTTP failures.
    if (!file.exists())
      throw NoDownloadException()
  }

  data class FileClientException(val response: f0_2) : RuntimeException(
    "HTTP(status=${response.d}, message=${response.c})"
  )

  class NoDownloadException : RuntimeException()
}
