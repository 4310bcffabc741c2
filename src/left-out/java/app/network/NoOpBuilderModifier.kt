package app.network

import http.HttpClient

/**
 * Hands the builder back unchanged.
 */
class NoOpBuilderModifier:BuilderModifier {
    override fun modify(builder: HttpClient.Builder): HttpClient.Builder {
        return builder
    }
}
