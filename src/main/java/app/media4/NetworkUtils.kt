/*
 * Sends a URL-encoded form POST over HttpURLConnection and returns the body of a 200 response,
 * throwing for an empty URL or any other status. Small helpers for bytes, whitespace checks and
 * locale-independent lowercasing sit alongside.
 */
package app.media4

import android.text.TextUtils
import com.xingin.xhssharesdk.l.b_2
import com.xingin.xhssharesdk.l.c_2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_OK
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * Posts [params] as key=value pairs joined by '&' to [url] and returns the response body.
 */
@Throws(b_2::class, c_2::class, IOException::class)
fun postForm(url: String, params: Map<String, Any>): String {
    // A null or empty URL is rejected before any connection is opened.
    if (TextUtils.isEmpty(url)) {
        throw c_2()
    }
    val stringBuilder = StringBuilder()
    for (i in params.keys) {
        // The '&' goes only between pairs, so an empty map sends an empty body.
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.append("&")
        }
        stringBuilder.append(URLEncoder.encode(i, "UTF-8"))
        stringBuilder.append("=")
        stringBuilder.append(URLEncoder.encode(params[i].toString(), "UTF-8"))
    }
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.setRequestProperty("accept", "*/*")
    connection.setRequestProperty("connection", "Keep-Alive")
    // The encoded form is plain ASCII, so its character count equals its byte count.
    connection.setRequestProperty("Content-Length", stringBuilder.length.toString())
    connection.requestMethod = "POST"
    connection.connectTimeout = 5000
    connection.readTimeout = 8000
    connection.doInput = true
    connection.doOutput = true
    val writer = PrintWriter(connection.outputStream)
    writer.write(stringBuilder.toString())
    writer.flush()
    writer.close()
    // Reading responseCode waits until the request is sent and the response headers are read.
    if (connection.responseCode == HTTP_OK) {
        val inputStream: InputStream = connection.inputStream
        val streamReader = BufferedReader(InputStreamReader(inputStream, StandardCharsets.UTF_8))
        val builder = StringBuilder()
        var line: String?
        while (streamReader.readLine().also { line = it } != null) {
            builder.append(line)
        }
        streamReader.close()
        inputStream.close()
        val result = builder.toString()
        connection.disconnect()
        return result
    } else {
        val resCode = connection.responseCode
        connection.disconnect()
        // Any non-200 status, including other 2xx codes, ends in this exception carrying the code.
        throw b_2("Response error code is $resCode")
    }
}

/**
 * Nulls stay null and each value keeps only its low 8 bits, so 300 becomes 44.
 */
fun toByteArray(vararg values: Int?): Array<Byte?> = values.map { it?.toByte() }.toTypedArray()

/**
 * Returns true for null, empty, or all-whitespace input, and returns false at the first
 * non-whitespace character.
 */
fun CharSequence?.isNullOrWhitespace(): Boolean {
    val len: Int = this?.length ?: 0
    if (len != 0) {
        for (i in 0 until len) {
            if (!this!![i].isWhitespace()) {
                return false
            }
        }
    }
    return true
}

/**
 * Locale.ROOT keeps the result the same on every device locale, and null stays null.
 */
fun String?.toLowerCaseRoot() = this?.lowercase(Locale.ROOT)
