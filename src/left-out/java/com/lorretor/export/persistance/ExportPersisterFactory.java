/*
 * Builds an ExportPersister for dagger. The constructor only stores the six dependency sources.
 * Each get() call reads a value from each source in field order, wraps the schedulers through
 * es.d_2.a, and passes the results with a new WebpMimeTypeProvider and a new DefaultExportConfig
 * to the ExportPersister constructor. Nothing is kept between calls except the stored sources, so
 * each get() returns a new ExportPersister.
 */
package com.lorretor.export.persistance;

import app.media4.Unzipper;
import archive.UnzipperProvider;

import app.clock.Clock;

import exportconfig.DefaultExportConfig;

import app.export2.ExportTokenRegistry;
import scheduling.Schedulers;

import app.media3.StreamingFileClient;
import fileclient.StreamingFileClientProvider;

import mimetype.WebpMimeTypeProvider;

import time.ClockProvider;

public final class ExportPersisterFactory implements dagger.internal.Factory {
    public final dagger.internal.Provider<StreamingFileClient> documentProvider;
    public final dagger.internal.Provider<Unzipper> exportDataProvider;
    public final dagger.internal.Provider<ExportTokenRegistry> exportSettingsProvider;
    public final dagger.internal.Factory contextProvider;
    public final Schedulers schedulerProvider;
    public final ClockProvider clockProvider;

    public ExportPersisterFactory(StreamingFileClientProvider documentProvider, UnzipperProvider exportDataProvider, dagger.internal.Provider exportSettingsProvider, dagger.internal.Factory contextProvider, Schedulers schedulerProvider, ClockProvider clockProvider) {
        super();
        // The cast goes through the raw type and throws ClassCastException here if the argument is
        // not a dagger.internal.Provider.
        this.documentProvider = (dagger.internal.Provider<StreamingFileClient>) (dagger.internal.Provider) documentProvider;
        this.exportDataProvider = exportDataProvider;
        this.exportSettingsProvider = exportSettingsProvider;
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        StreamingFileClient streamingFileClient = documentProvider.get();
        Unzipper unzipper = exportDataProvider.get();
        ExportTokenRegistry exportTokenRegistry = exportSettingsProvider.get();
        // The cast runs only when get() is called, so a value of the wrong type makes every get()
        // call throw ClassCastException, while construction still succeeds.
        ExportPersistenceContext.Factory contextFactory = (ExportPersistenceContext.Factory) contextProvider.a;
        bs.a_2 lazyScheduler = es.d_2.a(schedulerProvider);
        // This object and the export config are created on each call, so persisters from separate
        // get() calls never share them.
        WebpMimeTypeProvider mimeTypeProvider = new WebpMimeTypeProvider();
        // The provider's result is cast to Clock, and a mismatch throws ClassCastException here.
        Clock clock = (Clock) clockProvider.get();
        DefaultExportConfig exportConfig = new DefaultExportConfig();
        return new ExportPersister(streamingFileClient, unzipper, exportTokenRegistry, contextFactory, lazyScheduler, mimeTypeProvider, clock, exportConfig);
    }
}
