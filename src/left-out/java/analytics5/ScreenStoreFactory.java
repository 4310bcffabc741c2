/*
 * Builds a WebScreenStore on each get call from these parts: four j_2 of ScreenStoreData, an i0_2
 * value, a new Clock2 and the fixed value 30 as its last argument. All four store providers share
 * one type, so a swap in constructor or field order would cross-wire them with no compile error;
 * they are passed on in declaration order.
 */
package analytics5;

import clock.Clock2;

import com.lorretor.editor.crossplatform.proto.ScreenStoreData;

import dv.i0_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import z0.j_2;

public final class ScreenStoreFactory implements Factory {
    public final Provider<j_2<ScreenStoreData>> screenStoreProvider;
    public final Provider<j_2<ScreenStoreData>> draftStoreProvider;
    public final Provider<j_2<ScreenStoreData>> pendingStoreProvider;
    public final Provider<j_2<ScreenStoreData>> undoStoreProvider;
    public final Provider<i0_2> clockProvider;

    public ScreenStoreFactory(Factory clockProvider, Provider screenStoreProvider, Provider draftStoreProvider, Provider pendingStoreProvider, Provider undoStoreProvider) {
        this.screenStoreProvider = screenStoreProvider;
        this.draftStoreProvider = draftStoreProvider;
        this.pendingStoreProvider = pendingStoreProvider;
        this.undoStoreProvider = undoStoreProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public Object get() {
        j_2<ScreenStoreData> screenStoreData = (j_2) this.screenStoreProvider.get();
        j_2<ScreenStoreData> draftStoreData = (j_2) this.draftStoreProvider.get();
        j_2<ScreenStoreData> pendingStoreData = (j_2) this.pendingStoreProvider.get();
        j_2<ScreenStoreData> undoStoreData = (j_2) this.undoStoreProvider.get();
        // clockProvider supplies the i0_2 value, while the Clock2 passed next to it is created
        // here on every call.
        i0_2 scope = (i0_2) this.clockProvider.get();
        Clock2 clock = new Clock2();
        // This value is a literal rather than injected, so changing it means editing this factory.
        long stateProlongationThresholdSeconds = 30L;
        return new WebScreenStore(screenStoreData, draftStoreData, pendingStoreData, undoStoreData, scope, clock, stateProlongationThresholdSeconds);
    }
}
