/*
 * Provider whose mode, fixed by the constructor called, picks one of two recipes over four shared
 * provider fields. Mode 0 builds a VideoExportService from a scene builder, a renderer, a crash
 * logger, a gallery reader made from a SessionFactory, and a new callback and clock. Mode 1 builds
 * a NetworkConfig from origin URLs, locale, user agent and custom headers. The fields change
 * meaning between modes, so a provider's position decides what it must supply.
 */
package app.feature;

import analytics.AnalyticsProvider;

import app.base.CoreFactory;
import app.ble.CastProvider;
import app.network.CustomHeadersProvider;
import app.network.NetworkConfig;
import app.network2.OriginUrls;
import app.useragent.UserAgent;
import app.video.export.VideoCrashLogger;
import app.video.render.VideoRenderer;

import bs.GalleryMediaReader;

import ec.Clock3;

import dagger.internal.Provider;
import es.ReaderHelper;

import locale.LocaleProvider;

public final class MultiFactory implements Provider {

    // Selects which object get() builds; set by the constructor used.
    public final int mode;

    public final Provider providerB;
    public final Provider providerC;
    public final Provider providerD;
    public final Provider providerE;

    /**
     * Mode-0 constructor. get() casts providerD back to RepositoryFactory and providerE to
     * SessionFactory, and these parameter types are what make those casts hold.
     */
    public MultiFactory(RepositoryFactory providerD, Provider providerB, tracking.ProviderFactory providerC, SessionFactory providerE) {
        mode = 0;
        this.providerD = providerD;
        this.providerB = providerB;
        this.providerC = providerC;
        this.providerE = providerE;
    }

    public final Object get() {
        switch(mode) {
            case 0: {
                ExportSceneBuilder builder = (ExportSceneBuilder) ((RepositoryFactory)providerD).get();
                VideoRenderer videoRenderer = (VideoRenderer) providerB.get();
                VideoCrashLogger logger = (VideoCrashLogger) providerC.get();
                // providerE is not called here; it is passed whole to ReaderHelper, which needs it
                // typed as SessionFactory.
                GalleryMediaReader reader = ReaderHelper.createGalleryReader((SessionFactory)providerE);
                // A new callback and Clock3 are made on each call, so services from separate get()
                // calls share neither.
                VideoExportCallback callback = new VideoExportCallback();
                Clock3 clock = new Clock3();
                VideoExportService service = new VideoExportService(builder, videoRenderer, logger, reader, callback, clock);
                return service;
            }
            default: {
                OriginUrls originUrls = (OriginUrls)providerB.get();
                LocaleProvider locale = (LocaleProvider)providerC.get();
                UserAgent useragent = (UserAgent)providerD.get();
                // In mode 1 providerE must be a CastProvider for this cast; the mode-1 constructor
                // guarantees that through its parameter type.
                CustomHeadersProvider headersProvider = (CustomHeadersProvider)((CastProvider)providerE).get();
                NetworkConfig config = new NetworkConfig(originUrls, locale, useragent, headersProvider);
                return config;
            }
        }
    }

    /**
     * Mode-1 constructor. providerB and providerC must yield OriginUrls and a LocaleProvider when
     * read in get().
     */
    public MultiFactory(AnalyticsProvider providerB, CoreFactory providerC, Provider providerD, CastProvider providerE) {
        mode = 1;
        this.providerB = providerB;
        this.providerC = providerC;
        this.providerD = providerD;
        this.providerE = providerE;
    }
}
