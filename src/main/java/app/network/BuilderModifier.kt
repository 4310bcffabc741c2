/*
 * Receives an OkHttp client builder and returns the builder to use.
 */
package app.network

import okhttp3.OkHttpClient

interface BuilderModifier {
    fun modify(builder: OkHttpClient.Builder): OkHttpClient.Builder
}
