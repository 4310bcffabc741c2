/*
 * Each get() builds a media repository from three injected values, two objects created locally and
 * a set of file types. The providers are read at call time, so a repository gets whatever they
 * supply at that moment.
 */
package app.video4;

import android.content.ContentResolver;

import java.util.Set;

import app.injection.CanvaSourcesDirProvider;
import app.media4.BaseFileType;
import app.media4.ImageDecoding;
import app.media4.VideoMetadataExtractorFactory;
import app.rx2.Schedulers;
import gallery.CloudMediaTokenStore;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import invitation.mapping.ProviderFactory;

/**
 * Builds a MediaRepository on each get(), with new Schedulers and ImageDecoding instances.
 */
public final class FeatureFlagsFactory implements Provider {
  public final Provider<ContentResolver> resolverProvider;
  public final Provider<VideoMetadataExtractorFactory> storeProvider;
  public final Provider<CloudMediaTokenStore> sinkProvider;

    /**
     * The concrete ProviderFactory and CanvaSourcesDirProvider are kept only as generic Provider
     * fields.
     */
    public FeatureFlagsFactory(ProviderFactory resolverProvider, CanvaSourcesDirProvider storeProvider, Provider sinkProvider) {
    this.resolverProvider = resolverProvider;
    this.storeProvider = storeProvider;
    this.sinkProvider = sinkProvider;
  }

  @Override
  public Object get() {
    ContentResolver contentResolver = resolverProvider.get();
    // These two are created here, not injected, so each repository gets its own Schedulers and
    // ImageDecoding.
    Schedulers schedulers = new Schedulers();
    ImageDecoding imageDecoding = new ImageDecoding();
    VideoMetadataExtractorFactory videoMetadataExtractorFactory = storeProvider.get();
    CloudMediaTokenStore cloudMediaTokenStore = sinkProvider.get();
    // The repository receives every BaseFileType file type. The set is checked for null before it is
    // passed on.
    Set all = BaseFileType.FileTypes.all();
    // A null set throws NullPointerException here, before the repository is built.
    Preconditions.checkNotNullFromProvides(all);
    return new MediaRepository(
        contentResolver,
        schedulers,
        imageDecoding,
        videoMetadataExtractorFactory,
        cloudMediaTokenStore,
        all);
  }
}
