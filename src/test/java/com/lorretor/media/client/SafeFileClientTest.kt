/*
 * Tests SafeFileClientImpl's downloads against a MockWebServer. The init block points the
 * api.origin setting at the server before ApiConfig reads it back, and @After clears the setting,
 * stops the server and deletes the temp directory. The test checks a blob written to its file, an
 * HTTP error reported as FileClientException with no file left behind, and whole-body byte loads
 * where an empty body is an error. failure() runs a suspend block and returns the exception it
 * threw. Its !! fails the test if the block succeeds.
 */
package com.lorretor.media.client

import api.config.ApiConfig
import app.media3.MediaType
import dispatchers.DispatchersProviderImpl
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Blob downloads of the media file client from the API origin (the `api.origin` setting). */
class SafeFileClientTest {

  /**
   * The server starts when the test instance is built, so each test gets its own server and its
   * own port.
   */
  private val server = MockWebServer().apply { start() }
  private val http = OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build()
  /**
   * The client receives the OkHttp client through a lambda that returns the same instance on each
   * call.
   */
  private val client = SafeFileClientImpl({ http }, DispatchersProviderImpl(), CoroutineScope(Dispatchers.IO))
  private val dir = Files.createTempDirectory("blobs").toFile()
  private val origin: String

  init {
    System.setProperty("api.origin", server.url("/").toString().trimEnd('/'))
    // The origin is read through ApiConfig so the test uses the base URL the app would build.
    origin = ApiConfig.fromSettings().baseUrl
  }

  @After
  fun stop() {
    System.clearProperty("api.origin")
    server.shutdown()
    dir.deleteRecursively()
  }

  private fun failure(block: suspend () -> Unit): Throwable = runCatching { runBlocking { block() } }.exceptionOrNull()!!

  @Test
  fun aBlobIsWrittenToItsFileAndFailedOrEmptyDownloadsAreErrors() {
    server.enqueue(MockResponse().setBody("scene bytes"))
    val file = File(dir, "scene.json")
    runBlocking { client.loadFile("$origin/blobs/scene", file, MediaType.LOTTIE) }
    assertEquals("scene bytes", file.readText())
    // The path the server received shows the request went to the origin unchanged.
    assertEquals("/blobs/scene", server.takeRequest().path)

    // an HTTP error is a FileClientException carrying the status, and leaves no file
    server.enqueue(MockResponse().setResponseCode(404))
    val missing = File(dir, "missing.json")
    val error = failure { client.loadFile("$origin/blobs/missing", missing, MediaType.LOTTIE) }
    // The cast fails the test if the error has another type. The response it carries gives the
    // 404.
    assertEquals(404, (error as SafeFileClientImpl.FileClientException).response.code)
    assertFalse(missing.exists())

    // bytes are read whole; an empty body counts as a failed download
    server.enqueue(MockResponse().setBody("%PDF"))
    // load returns the body as a ByteArray, checked byte for byte.
    assertArrayEquals("%PDF".toByteArray(), runBlocking { client.load("$origin/print.pdf", MediaType.PDF) } as ByteArray)
    server.enqueue(MockResponse().setBody(""))
    // An empty body is reported as a FileClientException.
    assertTrue(failure { client.load("$origin/empty.pdf", MediaType.PDF) } is SafeFileClientImpl.FileClientException)
  }
}
