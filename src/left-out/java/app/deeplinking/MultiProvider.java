/*
 * Builds one of three objects on each get() call, chosen by index and assembled from two injected
 * providers. Each call asks the providers again, so nothing is cached here.
 */
package app.deeplinking;

import android.content.SharedPreferences;

import analytics.appsflyer.AppsFlyerSdk;
import app.cookies.CookieStorage;
import app.cookies.EncryptedCookiePreferencesProvider;
import coroutines.CoroutineScope;
import deeplink.DeepLinkServices;
import dagger.internal.Provider;
import app.config.remote.SafeAnalyticsEnvClient;

public final class MultiProvider implements Provider {


    public final int index;
    public final Provider firstProvider;
    public final Provider secondProvider;

    /**
     * The index is the last argument, after the two providers, unlike the field order.
     */
    public MultiProvider( Provider provider2, Provider provider22, int i) {
        this.index = i;
        this.firstProvider = provider2;
        this.secondProvider = provider22;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0:
                // The fixed 3000L is passed through as a boxed Long third argument.
                return new AppsFlyerDeepLinkSource(
                        (DeepLinkServices) firstProvider.get(),
                        (AppsFlyerSdk) secondProvider.get(),
                        (Long) 3000L);
            case 1:
                // The second provider is resolved at once, but the first is handed over
                // unresolved, so SafeAnalyticsEnvClient decides when to call it.
                return new SafeAnalyticsEnvClient(
                        (CoroutineScope) secondProvider.get(),
                        firstProvider);
            default:
                return new CookieStorage(
                        (SharedPreferences) firstProvider.get(),
                        (EncryptedCookiePreferencesProvider) secondProvider.get());
        }
    }
}
