/*
 * Builds a new VideoExportContext on each get() from the crash logger supplied by stateProvider
 * and the HEVC fallback opener supplied by pricingProvider.
 */
package app.feature;

import app.video.export.VideoCrashLogger;
import app.video4.HevcFallbackOpener;
import app.video4.HevcFallbackOpenerProvider;

import dagger.internal.Provider;

public final class ProviderFactory implements Provider {
    public final tracking.ProviderFactory stateProvider;
    public final HevcFallbackOpenerProvider pricingProvider;

    public ProviderFactory(tracking.ProviderFactory stateProvider, HevcFallbackOpenerProvider pricingProvider) {
        this.stateProvider = stateProvider;
        this.pricingProvider = pricingProvider;
    }

    public final Object get() {
        VideoCrashLogger crashLogger = (VideoCrashLogger) this.stateProvider.get();
        // Both values are cast, so either provider yielding another type throws ClassCastException
        // here.
        HevcFallbackOpener hevcFallbackDecoder = (HevcFallbackOpener) this.pricingProvider.get();
        return new VideoExportContext(crashLogger, hevcFallbackDecoder);
    }
}
