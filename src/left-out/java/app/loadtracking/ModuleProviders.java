/*
 * Holds the four providers that ExportCallFactory reads when it builds a FileClientErrorReporter.
 */
package app.loadtracking;

import app.connectivity.ConnectivityMonitor;
import app.permissions.BannerProvider;
import com.lorretor.permissions.StoragePermissions;
import dagger.internal.Provider;
import permissions.PermissionRequester;
import telemetry.trace.Tracer;

public final class ModuleProviders {
    public final Provider<ConnectivityMonitor> reportProvider;
    public final Provider<StoragePermissions> permissionProvider;
    public final Provider<PermissionRequester> clockProvider;
    public final Provider<Tracer> sessionProvider;

    /**
     * Takes raw Providers and stores them as given. clockProvider arrives as a BannerProvider and
     * is cast to a Provider of PermissionRequester, so its element type goes unchecked until get()
     * is called.
     */
    public ModuleProviders(Provider reportProvider, Provider permissionProvider, BannerProvider clockProvider, Provider sessionProvider) {
        this.reportProvider = reportProvider;
        this.permissionProvider = permissionProvider;
        this.clockProvider = (Provider<PermissionRequester>) (Provider) clockProvider;
        this.sessionProvider = sessionProvider;
    }
}
