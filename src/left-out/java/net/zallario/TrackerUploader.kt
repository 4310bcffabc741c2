/*
 * Joins a list of byte buffers into one octet-stream body, posts it to a fixed collector endpoint
 * and reports the outcome as an UploadResult. Each stage (joining, body creation, request
 * building) catches its own failure and returns its own negative code (-2, -3, -4). Any failure
 * while executing or reading the response yields -1. One client is built per uploader, with a
 * TrackerInterceptor added, and serves every upload.
 */
package net.zallario

import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import tracker.TrackerConfig
import xv.b0_2
import xv.e0_2
import xv.f0_2
import xv.x_2
import xv.z_2
import yv.l_2

class TrackerUploader<T>(config: TrackerConfig) : Uploader<T> {

  companion object {
    private val OCTET_STREAM_TYPE = x_2.a_2.a("application/octet-stream; charset=utf-8")
  }

  private val client: z_2

  init {
    client = z_2(z_2.a_2().apply {
      val unit = TimeUnit.MILLISECONDS
      b(5000L, unit)
      w = l_2.b(10000L, unit)
      d(5000L)
      a(TrackerInterceptor())
    })
  }

  override fun upload(payload: ArrayList<ByteArray>): UploadResult {
    val content: ByteArray
    try {
      ByteArrayOutputStream().apply {
        for (buffer in payload) {
          write(buffer)
        }
        content = toByteArray()
      }
    } catch (error: Throwable) {
      error.printStackTrace()
      return UploadResult.fromError(error, -2)
    }
    val requestBody: e0_2
    try {
      requestBody = e0_2.create(OCTET_STREAM_TYPE, content)
    } catch (error: Throwable) {
      error.printStackTrace()
      return UploadResult.fromError(error, -3)
    }
    val trackerRequest: b0_2
    try {
      b0_2(b0_2.a_2().apply {
        g("https://collector.example/" + "api/spider")
        e(requestBody)
      }).also { trackerRequest = it }
    } catch (error: Throwable) {
      error.printStackTrace()
      return UploadResult.fromError(error, -4)
    }
    var res: UploadResult = UploadResult()
    var httpResponse: f0_2? = null
    try {
      httpResponse = client.a(trackerRequest).execute()
      httpResponse.close()
      val statusCode = httpResponse.d
      val message: String = httpResponse.c
      res.apply {
        // Any 2xx status counts as success, so 204 succeeds while 302 or 404 do not.
        success = statusCode in 200..299
        this.statusCode = statusCode
        this.message = message
      }
    } catch (e: Throwable) {
      e.printStackTrace()
      res = UploadResult.fromError(e, -1)
    } finally {
      try {
        // This close runs on every path, including after a failure in execution, and any exception
        // it throws is swallowed so it cannot replace res.
        httpResponse?.close()
      } catch (e: java.lang.Exception) {
      }
    }
    return res
  }
}
