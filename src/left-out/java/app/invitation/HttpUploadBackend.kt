/*
 * Joins three unrelated roles over one target, and each casts target to its own type. send POSTs a
 * gzip-compressed JSON body and reduces the outcome to a status code, a redirect URL and a wait
 * time. apply runs a brand invitation call. onApplyWindowInsets pads a fragment's bottom
 * container, remembering in baseBottomPadding the padding it first saw.
 */
package app.invitation

import android.util.Log
import android.view.View
import com.lorretor.eyedropper.feature.EyedropperFragment
import com.google.firebase.encoders.EncodingException
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class HttpUploadBackend(
  val target: Any?
) : io.reactivex.functions.Function<Any, Any?>, s0.t_2 {

  /**
   * Failures while connecting or writing the body come back as status results rather than
   * exceptions, but an IOException from reading the response still propagates.
   */
  @Throws(IOException::class)
  fun send(request: zl.b_2.a_2): zl.b_2.b_3 {
    val backend = target as zl.b_2
    val url: URL = request.a
    val tag = "TRuntime." + "CctTransportBackend"
    // Level 4 is Log.INFO, so the URL is logged only when info logging is enabled for this tag.
    if (Log.isLoggable(tag, 4)) {
      Log.i(tag, String.format("Making request to: %s", url))
    }
    val connection: HttpURLConnection = url.openConnection() as HttpURLConnection

    // The connect timeout is fixed at 30 seconds, while the read timeout comes from backend.g.
    connection.setConnectTimeout(30000)
    connection.setReadTimeout(backend.g)
    connection.setDoOutput(true)
    // Redirects are not followed, so a 301, 302 or 307 reaches the branch below and its Location
    // is handed back.
    connection.setInstanceFollowRedirects(false)
    connection.setRequestMethod("POST")
    val userAgent: String = String.format("datatransport/%s android/", "3.1.9")
    connection.setRequestProperty("User-Agent", userAgent)
    connection.setRequestProperty("Content-Encoding", "gzip")
    connection.setRequestProperty("Content-Type", "application/json")
    connection.setRequestProperty("Accept-Encoding", "gzip")
    val apiKey: String? = request.c
    if (apiKey != null) {
      connection.setRequestProperty("X-Goog-Api-Key", apiKey)
    }

    // The nested use blocks close the gzip stream before the connection's stream, so the gzip
    // trailer is written before the body ends.
    try {
      connection.getOutputStream().use { os ->
        GZIPOutputStream(os).use { gzippedOutputStream ->
          val encoderSource = backend.a
          val body = request.b
          val writer = BufferedWriter(OutputStreamWriter(gzippedOutputStream))
          val options = encoderSource.a
          val encoder = fp.f_2(writer, options.a, options.b, options.c, options.d)
          encoder.h(body)
          encoder.j()
          encoder.b.flush()
        }
      }
    } catch (e: ConnectException) {
      // Failures to open a connection are reported as status 500 with no redirect and a zero wait.
      fm.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
      return zl.b_2.b_3(500, null, 0L)
    } catch (e: UnknownHostException) {
      fm.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e)
      return zl.b_2.b_3(500, null, 0L)
    } catch (e: EncodingException) {
      fm.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
      return zl.b_2.b_3(400, null, 0L)
    } catch (e: IOException) {
      // This comes after the ConnectException and UnknownHostException handlers because both are
      // IOExceptions. Any other write failure becomes 400.
      fm.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e)
      return zl.b_2.b_3(400, null, 0L)
    }

    val responseCode: Int = connection.getResponseCode()
    val statusTag = "TRuntime." + "CctTransportBackend"
    if (Log.isLoggable(statusTag, 4)) {
      Log.i(statusTag, String.format("Status Code: %d", responseCode))
    }
    fm.a_2.a(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
    fm.a_2.a(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
    // For example, 307 takes the redirect branch, 404 returns (404, null, 0) and only 200 reads
    // the body.
    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
      if (responseCode != 200) {
        return zl.b_2.b_3(responseCode, null, 0L)
      } else {
        return connection.getInputStream().use { inputStream ->
          val responseStream: InputStream =
              if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
              } else {
                inputStream
              }
          responseStream.use { stream ->
            val nextRequestWaitMillis: Long = am.m_2.a(BufferedReader(InputStreamReader(stream))).a
            zl.b_2.b_3(responseCode, null, nextRequestWaitMillis)
          }
        }
      }
    } else {
      // URL(null) throws MalformedURLException, so this branch depends on the response carrying a
      // Location header.
      val redirect: URL = URL(connection.getHeaderField("Location"))
      return zl.b_2.b_3(responseCode, redirect, 0L)
    }
  }

  /**
   * Casts target to a BrandInvitationCall and runs it against the InvitationApi passed in.
   */
  override fun apply(value: Any): Any? = (target as BrandInvitationCall).invoke(value as InvitationApi)

  /**
   * Null until the first insets dispatch, and after that the container's padding from before any
   * inset was added.
   */
  private var baseBottomPadding: Int? = null

  /**
   * Adds the system inset bottom to the container's original bottom padding; repeated dispatches
   * reuse that original value.
   */
  override fun onApplyWindowInsets(view: View, insets: s0.v0): s0.v0 {
    val fragment = target as EyedropperFragment
    val systemInsets = insets.a.g(519)
    val container: View = fragment.binding.bottomContainer
    val basePadding = baseBottomPadding ?: container.paddingBottom.also { baseBottomPadding = it }
    // For example, a base of 16 and an inset value of 48 give 64 on every dispatch, not 112 on the
    // second.
    val bottomPadding = basePadding + systemInsets.d
    container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, bottomPadding)
    return insets
  }
}
