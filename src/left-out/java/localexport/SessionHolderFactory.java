/*
 * Each get() resolves the session options, a CancelStrokeInput and a SpritePersister when it is
 * called and passes them to a new LocalVideoCompositionHostService; the casts rely on
 * HolderFactory and SpritePersisterProvider returning those types.
 */
package localexport;

import app.bridge2.BaseCrossplatformService;
import app.bridge2.ComposerFactory;
import export.SpritePersister;
import exportproviders.SpritePersisterProvider;
import dagger.internal.Provider;

/**
 * Builds a LocalVideoCompositionHostService around a fresh CancelStrokeInput and a
 * SpritePersister.
 */
public final class SessionHolderFactory implements Provider {
  /**
   * Held as a typed Provider, so get() yields Options without a cast.
   */
  public final Provider<BaseCrossplatformService.Options> sessionProvider;
  /**
   * The name says presenter, but this holds a HolderFactory, whose get() builds a
   * CancelStrokeInput.
   */
  public final HolderFactory exportPresenterProvider;
  public final SpritePersisterProvider spritePersisterProvider;

  public SessionHolderFactory(ComposerFactory sessionProvider, HolderFactory exportPresenterProvider, SpritePersisterProvider spritePersisterProvider) {
    this.sessionProvider = sessionProvider;
    this.exportPresenterProvider = exportPresenterProvider;
    this.spritePersisterProvider = spritePersisterProvider;
  }

  @Override
  public final Object get() {
    // exportPresenterProvider is a HolderFactory, so each service gets its own CancelStrokeInput
    // instance.
    return new LocalVideoCompositionHostService(this.sessionProvider.get(), (CancelStrokeInput) this.exportPresenterProvider.get(), (SpritePersister) this.spritePersisterProvider.get());
  }
}
