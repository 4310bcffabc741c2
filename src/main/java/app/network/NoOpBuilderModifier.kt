/*
 * BuilderModifier that returns the given builder unchanged, with no customization.
 */
package app.network

import okhttp3.OkHttpClient

class NoOpBuilderModifier:BuilderModifier {
    override fun modify(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder
    }
}
