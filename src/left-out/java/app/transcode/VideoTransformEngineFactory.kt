/*
 * Builds a VideoTransformer on every get() call. Context, tracer and engine come from the injected
 * providers, while the surface handler, dispatchers, codec utilities and audio transcoder are new
 * instances for each call.
 */
package app.transcode

import android.content.Context
import app.media5.CodecUtils
import app.util.TransformSurfaceHandler
import audio.transcode.AudioTranscoder
import dispatchers.DispatchersProvider
import dagger.internal.Factory
import dagger.internal.Provider
import telemetry.trace.Tracer
import tracing.ComponentFactory

/**
 * Creates [VideoTransformer] instances from the provided context, tracer and transform engine.
 */
class VideoTransformEngineFactory(
    contextProvider: Factory<Context>,
    private val tracerProvider: Provider<Tracer>,
    private val engineProvider: ComponentFactory,
) : Factory<VideoTransformer> {
    /**
     * The Factory parameter is kept under its Provider type, so only get() is called on it.
     */
    private val contextProvider: Provider<Context> = contextProvider

    override fun get(): VideoTransformer {
        // The engine provider's result is cast to VideoTransformEngine, so any other type throws
        // ClassCastException. AudioTranscoder is given null.
        return VideoTransformer(
            contextProvider.get(),
            tracerProvider.get(),
            engineProvider.get() as VideoTransformEngine,
            TransformSurfaceHandler(),
            DispatchersProvider(),
            CodecUtils(),
            AudioTranscoder(null)
        )
    }
}
