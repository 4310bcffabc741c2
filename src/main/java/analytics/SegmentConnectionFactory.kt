/*
 * Points Segment's requests at a proxy host: only the URL path is kept, its first version segment
 * is removed, and it is placed under https plus baseUrl. The system http.agent value is sent as
 * User-Agent when it is set.
 */
package analytics

import android.net.Uri
import com.segment.analytics.ConnectionFactory
import java.net.HttpURLConnection
import kotlin.text.Regex

class SegmentConnectionFactory(private val baseUrl: String) : ConnectionFactory() {
    override fun openConnection(url: String): HttpURLConnection {
        return super.openConnection(
            buildString {
                append("https://")
                append(baseUrl)
                // Drops the API version segment (such as "v1/") from the path.
                append(requireNotNull(Uri.parse(url).path).replaceFirst(Regex("v[0-9]+/"), ""))
            }
        ).also {
            val property = System.getProperty("http.agent")

            if (!property.isNullOrEmpty()) {
                it.setRequestProperty("User-Agent", property)
            }
        }
    }
}
