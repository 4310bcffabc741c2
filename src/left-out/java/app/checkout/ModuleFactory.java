/*
 * Dagger factory that builds either a CheckoutXViewModel or a MemoryMonitor, and the constructor
 * used picks which one. Both constructors store their dependencies in the same three fields but in
 * different roles. get casts the fields back according to the index that constructor set, so what
 * each field holds depends on which constructor ran.
 */
package app.checkout;

import android.app.Application;

import app.devicemonitor.DeviceTierUtil;
import app.devicemonitor.MemoryMonitor;
import app.feature.MultiFactory2;
import app.injection.MediaSourceProvider;
import app.partnership.PartnershipState;
import app.partnership.PartnershipStateProvider;
import app.webx.ReloadSnackbarFactory;

import com.lorretor.crossplatform.checkout.feature.CheckoutWebUrls;
import com.lorretor.crossplatform.checkout.feature.CheckoutXViewModel;

import dv.i0_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dispatchers.DispatchersProvider;

// Shared provider class; the constructor used decides which object is built.
public final class ModuleFactory implements Factory {
    /**
     * Set to 0 by the checkout constructor and to 1 by the memory-monitor constructor; no other
     * value is ever assigned.
     */
    public final int index;
    public final Factory provider;
    public final Provider provider2;
    public final Provider provider3;

    public ModuleFactory(ProviderFactory providerFactory, MediaSourceProvider mediaSourceProvider, PartnershipStateProvider partnershipStateProvider) {
        this.index = 0;
        this.provider = providerFactory;
        this.provider2 = mediaSourceProvider;
        this.provider3 = partnershipStateProvider;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                // The ProviderFactory here must have index 0, because any other index builds a
                // LocalFileTokenManager and the cast to CheckoutWebUrls would fail.
                return new CheckoutXViewModel((CheckoutWebUrls) ((ProviderFactory) this.provider).get(), (ReloadSnackbarFactory) ((MediaSourceProvider) this.provider2).get(), (PartnershipState) this.provider3.get());
            default:
                return new MemoryMonitor((Application) this.provider3.get(), (DeviceTierUtil) ((MultiFactory2) this.provider).get(), new DispatchersProvider(), (i0_2) this.provider2.get());
        }
    }

    public ModuleFactory(Factory applicationFactory, MultiFactory2 multiFactory2, Factory scopeFactory) {
        this.index = 1;
        this.provider3 = applicationFactory;
        this.provider = multiFactory2;
        this.provider2 = scopeFactory;
    }
}
