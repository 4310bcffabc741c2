/*
 * Builds an AndroidAppLinksSource with a fresh AppLinkParser when index is 0, and a SpriteRoutes
 * for any other index. The single delegate supplies DeepLinkServices in the first case and a
 * SpriteStore in the second, so it must match the index chosen at construction.
 */
package app.deeplinking;

import applinks.AppLinkParser;
import deeplink.DeepLinkServices;
import dagger.internal.Provider;
import app.bridge.middleware.SpriteRoutes;
import app.bridge.middleware.SpriteStore;

public final class SwitchingProvider implements Provider {

    public final int index;
    public final Provider delegate;

    public SwitchingProvider(Provider provider2, int i) {
        this.index = i;
        this.delegate = provider2;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                DeepLinkServices deepLinkServices = (DeepLinkServices) delegate.get();
                AppLinkParser appLinkParser = new AppLinkParser();
                return new AndroidAppLinksSource(deepLinkServices, appLinkParser);
            default:
                return new SpriteRoutes((SpriteStore) delegate.get());
        }
    }
}
