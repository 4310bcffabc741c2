/*
 * Supplies header name-to-value pairs through a single method.
 */
package app.network

interface CustomHeadersProvider {
    fun headers(): Map<String, String>
}
