/*
 * Prepares a request builder from stored headers, an optional body string and an endpoint path. It
 * reads the content-type header and removes it from the headers, attaching it to the body instead.
 * It then hands the joined URL, the body and the remaining headers to the builder.
 */
package app.crossplatform.editor

import app.webbridge.UrlUtils
import xv.b0_2
import xv.e0_2
import xv.u_2
import xv.x_2

class PostJsonRequestInitializer(val headers: LinkedHashMap<String, String>,
                                 val body: String?,
                                 val apiClient: RemoteApiClient,
                                 val endpointPath: String) : (b0_2.a_2) -> Unit {

    override fun invoke(request: b0_2.a_2) {
        var headers = u_2.b_2.a(headers)
        // If no content-type header is present, JSON in UTF-8 is used.
        val contentType =
                headers.a("content-type") ?: "application/json;charset=UTF-8"

        // The content type is carried by the body, not by the headers
        headers = headers.c().run {
            d("content-type")
            c()
        }

        // A null body still produces a request body, made from an empty string with no media type,
        // so the builder always gets one.
        val requestBody =
                body?.let { e0_2.a_2.a(it, x_2.a_2.b(contentType)) }
                        ?: e0_2.a_2.a("", null)

        request.run {
            // The endpoint path is resolved against the API client's ajax URL, so every request
            // shares that origin.
            g(UrlUtils.joinUrl(apiClient.apiEndPoints.ajaxUrl, endpointPath))
            e(requestBody)
            c(headers)
        }
    }

}
