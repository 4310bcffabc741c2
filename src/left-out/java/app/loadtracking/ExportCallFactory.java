/*
 * Creates a FileClientErrorReporter for a given MIME type by taking four dependencies from the
 * shared ModuleProviders each time create is called. Every reporter therefore gets whatever those
 * providers return at that moment.
 */
package app.loadtracking;

import app.connectivity.ConnectivityMonitor;
import com.lorretor.export.persistance.ExportPersister;
import com.lorretor.permissions.StoragePermissions;
import permissions.PermissionRequester;
import telemetry.trace.Tracer;

public final class ExportCallFactory implements ExportPersister.Factory {
    public final ModuleProviders moduleProviders;

    public ExportCallFactory(ModuleProviders moduleProviders) {
        this.moduleProviders = moduleProviders;
    }

    @Override
    public final FileClientErrorReporter create(String mimeType) {
        // reportProvider supplies the ConnectivityMonitor, permissionProvider the
        // StoragePermissions, clockProvider the PermissionRequester and sessionProvider the
        // Tracer, in the order the constructor takes them.
        return new FileClientErrorReporter((ConnectivityMonitor) this.moduleProviders.reportProvider.get(), (StoragePermissions) this.moduleProviders.permissionProvider.get(), (PermissionRequester) this.moduleProviders.clockProvider.get(), (Tracer) this.moduleProviders.sessionProvider.get(), mimeType);
    }
}
