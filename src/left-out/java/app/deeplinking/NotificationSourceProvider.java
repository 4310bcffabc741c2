/*
 * Picks between two build recipes based on the constructor that created the instance. The first
 * constructor sets index 0, and get() then builds a GeTuiPushNotificationSource. The second sets
 * index 1, and get() builds a RemoteXViewModel. Both recipes reuse the same three provider fields
 * with different meanings, so a field's name need not match what each case reads from it.
 */
package app.deeplinking;

import com.lorretor.app.editor.deeplinking.GeTuiPushNotificationSource;
import com.lorretor.crossplatform.remote.RemoteXViewModel;
import com.fasterxml.jackson.databind.ObjectMapper;
import deeplink.DeepLinkServices;
import dagger.internal.Provider;
import app.injection.MediaSourceProvider;
import app.injection.MiscProvider;
import app.partnership.PartnershipState;
import partnership.PartnershipStateProvider;
import services.DeepLinkServicesProvider;
import app.urls.UrlUtilsHolder;
import app.webx.ReloadSnackbarFactory;

public final class NotificationSourceProvider implements Provider {

    public final Provider sourceProvider;
    public final Provider mapperProvider;
    // set by the constructor used; selects what get() builds
    public final int index;
    public final Provider bridgeProvider;


    public NotificationSourceProvider(DeepLinkServicesProvider deepLinkServicesProvider, Provider deepLinkAnalyticsCapture_Factory, DeepLinkAnalyticsProvider analyticsProvider) {
        this.index = 0;
        this.sourceProvider = deepLinkServicesProvider;
        this.mapperProvider = deepLinkAnalyticsCapture_Factory;
        this.bridgeProvider = analyticsProvider;
    }

    /**
     * This constructor puts its first argument in mapperProvider and its second in sourceProvider,
     * the reverse of the other constructor's slots. The default branch of get() depends on that
     * swap.
     */
    public NotificationSourceProvider(MediaSourceProvider  executorProvider, PartnershipStateProvider workerFactory_Factory, MiscProvider  authProvider) {
        this.index = 1;
        this.mapperProvider = executorProvider;
        this.sourceProvider = workerFactory_Factory;
        this.bridgeProvider = authProvider;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0:
                return new GeTuiPushNotificationSource(
                        (DeepLinkServices) sourceProvider.get(),
                        (ObjectMapper) mapperProvider.get(),
                        (DeepLinkAnalytics) ((DeepLinkAnalyticsProvider) bridgeProvider).get());
            // Reached only with index 1. mapperProvider and bridgeProvider are cast back to the
            // concrete provider types this constructor accepted.
            default:
                return new RemoteXViewModel(
                        (ReloadSnackbarFactory) ((MediaSourceProvider) mapperProvider).get(),
                        (PartnershipState) sourceProvider.get(),
                        (UrlUtilsHolder) ((MiscProvider) bridgeProvider).get());
        }
    }
}
