/*
 * Builds a new SceneRasterizer on every get. It takes the LocalServerHolder from the cookie store
 * provider, the SpriteStore from the second provider and a freshly created Schedulers. The first
 * provider's result is cast, so any other type throws ClassCastException.
 */
package app.export4;

import app.bridge.middleware.LocalServerHolder;
import app.bridge.middleware.SpriteStore;
import app.injection.CookieStoreProvider;
import app.rx2.Schedulers;
import dagger.internal.Provider;

public final class ExportControllerProvider implements Provider {
  public final CookieStoreProvider repositoryProvider;
  public final Provider<SpriteStore> dataSourceProvider;

    public ExportControllerProvider(CookieStoreProvider repositoryProvider, Provider dataSourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public Object get() {
    LocalServerHolder localServerHolder = (LocalServerHolder) repositoryProvider.get();
    SpriteStore spriteStore = dataSourceProvider.get();
    return new SceneRasterizer(localServerHolder, spriteStore, new Schedulers());
  }
}
