/*
 * Builds a new LocalExportViewModel on each get() from five injected providers plus a fresh
 * DispatchersProvider. Each result is cast to the type of the constructor slot it fills, so the
 * pairing is positional: dependencyProvider supplies the load listener, layoutProvider the
 * renderer limits and statusProvider the layer box calculator. Nothing is cached, so every call
 * asks each provider again.
 */
package app.webx2;

import com.lorretor.export.persistance.ExportPersister;
import com.lorretor.export.persistance.ExportPersisterFactory;

import app.ble.CastProvider;

import app.export4.ExportDependencyProvider;
import app.export4.LayerBoxCalculator;
import app.export4.VideoRendererLimits;

import featureflags.FlagReader;

import app.loadtracking.LoadEventListener;

import dispatchers.DispatchersProvider;

import crossplatform.alipay.StatusProvider;

import core.Factory;
import core.Provider;
import core.Provider2;

public final class ExportRenderProvider implements Provider {
  public final ExportDependencyProvider dependencyProvider;
  public final Provider2<ExportPersister> persister;
  public final CastProvider layoutProvider;
  public final StatusProvider statusProvider;
  public final Provider2<FlagReader> flagReaderProvider;

  public ExportRenderProvider(
      ExportDependencyProvider dependencyProvider,
      ExportPersisterFactory persisterFactory,
      CastProvider layoutProvider,
      StatusProvider statusProvider,
      Factory flagReaderFactory
  ) {
    this.dependencyProvider = dependencyProvider;
    // Both factories are kept as Provider2 fields and are read through get() like the other
    // providers.
    persister = persisterFactory;
    this.layoutProvider = layoutProvider;
    this.statusProvider = statusProvider;
    flagReaderProvider = flagReaderFactory;
  }

  @Override
  public final Object get() {
    return new LocalExportViewModel(
        (LoadEventListener) dependencyProvider.get(),
        (ExportPersister) persister.get(),
        (VideoRendererLimits) layoutProvider.get(),
        (LayerBoxCalculator) statusProvider.get(),
        (FlagReader) flagReaderProvider.get(),
        new DispatchersProvider()
    );
  }
}
