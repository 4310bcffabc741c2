/*
 * Adapts MediaFileClient for both coroutine and RxJava callers: each of the four load entry points
 * switches to the IO dispatcher and passes this instance, with its arguments, to the same-named
 * app.media3 function. readResponse and writeResponse turn an OkHttp Response into a byte array or
 * a file on disk. Both throw FileClientException for a non-success status or a missing body.
 */
package com.lorretor.media.client

import dispatchers.DispatchersProvider
import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import app.media3.MediaFileClient
import app.media3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okio.buffer
import okio.sink

class SafeFileClientImpl(
  private val clientProvider: Provider<OkHttpClient>,
  private val dispatchers: DispatchersProvider,
  private val scope: CoroutineScope,
) : MediaFileClient {

  // The client is obtained once, on the injected scope, the first time it is needed.
  val httpClient by lazy {
    // This holds a Deferred rather than the client itself, so callers must await it; an exception
    // from clientProvider.get() surfaces at that await.
    scope.async { clientProvider.get() }
  }

  override fun loadSingle(url: String, source: MediaType): io.reactivex.Single<Any> {
    return rxSingle(dispatchers.io()) { app.media3.loadSingle(this@SafeFileClientImpl, url, source) }
  }

  override fun loadFileCompletable(
    url: String,
    file: File,
    source: MediaType,
  ): io.reactivex.Completable {
    return rxCompletable(dispatchers.io()) { app.media3.loadFileCompletable(this@SafeFileClientImpl, url, file, source) }
  }

  override suspend fun load(url: String, source: MediaType): Any {
    return withContext(context = dispatchers.io()) { app.media3.load(this@SafeFileClientImpl, url, source) }
  }

  override suspend fun loadFile(
    url: String,
    file: File,
    source: MediaType
  ) {
    withContext(context = dispatchers.io()) { app.media3.loadFile(this@SafeFileClientImpl, url, file, source) }
  }

  fun readResponse(response: Response): ByteArray = response.readBytes()

  fun writeResponse(response: Response, file: File) = response.writeToFile(file)

  private fun Response.readBytes(): ByteArray {
    if (!isSuccessful) {
      throw FileClientException(this)
    }

    // body!! turns a missing body into a NullPointerException, which is rethrown as
    // FileClientException, while other errors pass through unchanged; an empty byte array also
    // becomes FileClientException.
    return runCatching { body!!.bytes() }
      .onFailure { error ->
        when (error) {
          is NullPointerException -> throw FileClientException(this)
          else -> throw error
        }
      }
      .getOrNull()?.takeIf { it.isNotEmpty() } ?: throw FileClientException(this)
  }

  private fun Response.writeToFile(file: File) {
    if (!isSuccessful) {
      throw FileClientException(this)
    }

    runCatching {
      val outputStream = file.outputStream()
      outputStream.sink().buffer().use { sink ->
        var totalBytes = 0L
        val source = body!!.source()

        val bufferSize = 8 * 1024L
        while (true) {
          // Each pass reads at most 8 KiB straight into the sink's buffer, and
          // emitCompleteSegments writes out only full segments; closing the sink through use
          // writes the remainder.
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
    // This check is reached only after the copy succeeded.
    if (!file.exists())
      throw NoDownloadException()
  }

  /**
   * The message carries the status code and reason, for example HTTP(status=404, message=Not
   * Found).
   */
  data class FileClientException(val response: Response) : RuntimeException(
    "HTTP(status=${response.code}, message=${response.message})"
  )

  class NoDownloadException : RuntimeException()
}
