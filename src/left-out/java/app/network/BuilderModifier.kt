package app.network

import http.HttpClient

/**
 * Lets callers adjust an HTTP client builder and returns the builder to continue with.
 */
interface BuilderModifier {
    fun modify(builder: HttpClient.Builder): HttpClient.Builder
}
