/*
 * Each call to get() reads seven injected sources and passes them straight to a new exporter, so
 * nothing is cached or shared between calls. Four values come from plain get() calls, with casts
 * where the source is not typed. The other three go through Providers.resolve, so their runtime
 * types depend on that helper.
 */
package app.export4;

import analytics2.SwitchingProvider;
import app.factory2.CanvaCastOrExportFactory;
import app.video.CodecConfig;
import app.video.CodecConfigProvider;
import app.video.export.VideoCrashLogger;
import app.connectivity.ConnectivityMonitor;
import app.injection.VariantFactory;
import bs.GalleryMediaReader;
import dagger.internal.Provider;
import es.Providers;
import ia.CrossplatformAnalyticsClient;
import tracking.ProviderFactory;

/**
 * Builds a new LocalVideoExporter on each get(). The argument order below must match that
 * constructor.
 */
public final class ExportSessionProvider implements Provider {
  public final SwitchingProvider editorProvider;
  public final CanvaCastOrExportFactory clientProvider;
  public final CodecConfigProvider configProvider;
  public final ServiceProvider stateProvider;
  public final Provider<VideoCrashLogger> eventBusProvider;
  public final Provider<ConnectivityMonitor> loggerProvider;
  public final Provider<CrossplatformAnalyticsClient> trackerProvider;

    /**
     * The parameters have narrower types than the fields, so ProviderFactory and VariantFactory
     * are kept only as typed Provider fields after construction.
     */
    public ExportSessionProvider(SwitchingProvider editorProvider, CanvaCastOrExportFactory clientProvider, CodecConfigProvider configProvider, ServiceProvider stateProvider, ProviderFactory eventBusProvider, Provider loggerProvider, VariantFactory trackerProvider) {
    this.editorProvider = editorProvider;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.stateProvider = stateProvider;
    this.eventBusProvider = eventBusProvider;
    this.loggerProvider = loggerProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public Object get() {
    // These casts throw ClassCastException if a provider is bound to a different type.
    SceneMapper sceneMapper = (SceneMapper) editorProvider.get();
    // Three dependencies go through Providers.resolve instead of get(), and all three are typed as
    // GalleryMediaReader here.
    GalleryMediaReader cameraCaptureManager = Providers.resolve(clientProvider);
    CodecConfig codecConfig = (CodecConfig) configProvider.get();
    VideoDtoMapper videoDtoMapper = (VideoDtoMapper) stateProvider.get();
    // eventBusProvider is declared as Provider<VideoCrashLogger>, so this line needs no cast,
    // unlike the two lines above.
    VideoCrashLogger videoCrashLogger = eventBusProvider.get();
    // The names given to these locals do not change their declared type, GalleryMediaReader, which
    // is what the exporter receives in these positions.
    GalleryMediaReader galleryRoomRemoteSync = Providers.resolve(loggerProvider);
    GalleryMediaReader crossplatformAnalyticsClient = Providers.resolve(trackerProvider);
    // A dependency that fails to resolve or cast throws before this point, so no half-built
    // exporter is returned.
    return new LocalVideoExporter(
        sceneMapper,
        cameraCaptureManager,
        codecConfig,
        videoDtoMapper,
        videoCrashLogger,
        galleryRoomRemoteSync,
        crossplatformAnalyticsClient);
  }
}
