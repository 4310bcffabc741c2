package app.editor;

import app.ixvifen.IxvifenHolder;

import com.lorretor.crossplatform.editor.feature.EditorXLauncher;

import deeplink2.DeeplinkAnalyticsHolder;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import app.injection.ContextServiceFactory;

import kj.BenchmarkLogger;

// Shared provider class; the index selects which object is built.
public final class DualFactory implements Factory {
    /**
     * Index 0 needs an InstanceFactory; any other index needs a
     * ContextServiceFactory.
     */
    public final int index;
    public final Factory provider;

    public DualFactory(Factory provider, int i) {
        this.index = i;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                return new EditorXLauncher((BenchmarkLogger) ((InstanceFactory) this.provider).get());
            default:
                return new DeeplinkAnalyticsHolder((IxvifenHolder) ((ContextServiceFactory) this.provider).get());
        }
    }
}
