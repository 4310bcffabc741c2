/*
 * Builds a LaunchContext on each get call from an injected EventTracker, DeviceTierHolder and name
 * string, plus a Clock2 created inside the call.
 */
package analytics5;

import clock.Clock2;

import events.EventTracker;

import es.c_2;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportFactory implements Factory {
    public final Provider<EventTracker> storeProvider;
    public final Provider<DeviceTierHolder> helperProvider;
    public final Provider<String> nameProvider;

    public ReportFactory(c_2 storeProvider, Provider helperProvider, Factory nameProvider) {
        this.storeProvider = storeProvider;
        this.helperProvider = helperProvider;
        this.nameProvider = nameProvider;
    }

    @Override
    public Object get() {
        // Java evaluates arguments left to right, so the tracker provider is called before the
        // Clock2 is made and before the device tier and name providers.
        return new LaunchContext((EventTracker) this.storeProvider.get(), new Clock2(), (DeviceTierHolder) this.helperProvider.get(), (String) this.nameProvider.get());
    }
}
