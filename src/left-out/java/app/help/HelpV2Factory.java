/*
 * Each get() builds a new HelpXV2ViewModel from three providers read at call time, casting each
 * result to the parameter type the view model expects.
 */
package app.help;

import app.injection.MediaSourceProvider;
import app.injection.ReportingProvider;

import app.partnership.PartnershipState;
import app.partnership.PartnershipStateProvider;

import app.webx.ReloadSnackbarFactory;

import com.lorretor.crossplatform.help.v2.HelpXV2ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a HelpXV2ViewModel; field names do not reflect the types supplied.
 */
public final class HelpV2Factory implements Factory {
    /**
     * Typed only as ReportingProvider; its result becomes a WebUrlUtilsHolder through a cast, so a
     * mismatch shows up as ClassCastException in get(), not at construction.
     */
    public final ReportingProvider sessionProvider;
    public final Provider<PartnershipState> categoryProvider;
    public final MediaSourceProvider analyticsProvider;

    /**
     * No null checks here; a null provider fails with NullPointerException on the first get().
     */
    public HelpV2Factory(ReportingProvider sessionProvider, PartnershipStateProvider categoryProvider, MediaSourceProvider analyticsProvider) {
        this.sessionProvider = sessionProvider;
        this.categoryProvider = categoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public Object get() {
        // sessionProvider yields the WebUrlUtilsHolder, categoryProvider the PartnershipState,
        // analyticsProvider the ReloadSnackbarFactory; keep this order.
        return new HelpXV2ViewModel((WebUrlUtilsHolder) this.sessionProvider.get(), (PartnershipState) this.categoryProvider.get(), (ReloadSnackbarFactory) this.analyticsProvider.get());
    }
}
