/*
 * Dagger factory that builds a CheckoutWebUrls at index 0, or a LocalFileTokenManager at any other
 * index, each from the one stored provider.
 */
package app.checkout;

import com.lorretor.crossplatform.checkout.feature.CheckoutWebUrls;
import com.lorretor.crossplatform.common.plugin.NativeUrlBuilderProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import featureflags.FlagReader;

import app.bridge.middleware.LocalFileTokenManager;
import app.webbridge.NativeUrlBuilder;

// Shared provider class; the index selects which object is built.
public final class ProviderFactory implements Factory {
    public final int index;
    public final Provider provider;

    public ProviderFactory(Factory provider, int i) {
        this.index = i;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                // Index 0 needs the provider to be a NativeUrlBuilderProvider; otherwise the cast
                // throws ClassCastException.
                return new CheckoutWebUrls((NativeUrlBuilder) ((NativeUrlBuilderProvider) this.provider).get());
            default:
                // The provider's value must be a FlagReader here.
                return new LocalFileTokenManager((FlagReader) this.provider.get());
        }
    }
}
