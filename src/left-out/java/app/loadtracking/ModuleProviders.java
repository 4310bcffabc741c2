package app.loadtracking;

import app.connectivity.ConnectivityMonitor;
import app.permissions.BannerProvider;
import com.lorretor.permissions.StoragePermissions;
import inject.Provider2;
import permissions.PermissionRequester;
import telemetry.trace.Tracer;

/**
 * Groups the four providers ExportCallFactory reads for each FileClientErrorReporter it builds.
 */
public final class ModuleProviders {
    public final Provider2<ConnectivityMonitor> reportProvider;
    public final Provider2<StoragePermissions> permissionProvider;
    public final Provider2<PermissionRequester> clockProvider;
    public final Provider2<Tracer> sessionProvider;

    public ModuleProviders(Provider2 reportProvider, Provider2 permissionProvider, BannerProvider clockProvider, Provider2 sessionProvider) {
        this.reportProvider = reportProvider;
        this.permissionProvider = permissionProvider;
        // Unchecked cast through the raw type; a wrong element type only shows as a
        // ClassCastException when ExportCallFactory calls get().
        this.clockProvider = (Provider2<PermissionRequester>) (Provider2) clockProvider;
        this.sessionProvider = sessionProvider;
    }
}
