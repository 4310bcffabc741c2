/*
 * Builds a new WebViewServiceHost on each get call from a fresh Schedulers instance, a
 * tracking-location function and two sets of cross-platform services drawn from the providers
 * given at construction. Nothing is cached, so every call yields a separate host holding whatever
 * sets the providers return then.
 */
package app.webview2;

import com.lorretor.crossplatform.service.api.CrossplatformService;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import tracking.TrackingLocation;
import scheduling.Schedulers;
import di.Factory2;
import di.Provider;
import di.Provider2;
import di.SetProvider;

/** Provides a WebViewServiceHost. */
public final class WebViewModelFactory implements Provider {
    public final Provider2<Function0<TrackingLocation>> trackingLocationProvider;
    public final Provider2<Set<CrossplatformService>> servicesProvider;
    public final SetProvider extraServicesProvider;


    public WebViewModelFactory(
        Factory2 provider,
        SetProvider setProvider,
        SetProvider setProvider2) {
        this.trackingLocationProvider = provider;
        this.servicesProvider = setProvider;
        this.extraServicesProvider = setProvider2;
    }

    @Override
    public final Object get() {
        // The second set provider's result is cast to a raw Set, so its element type is not
        // checked here.
        return new WebViewServiceHost(
            new Schedulers(), this.trackingLocationProvider.get(),
            this.servicesProvider.get(),
            (Set) this.extraServicesProvider.get());
    }
}
