/*
 * Each get() builds a new object, chosen by kind. For 0 it is a CameraResultContract from a fixed
 * label, the image storage, the context and a new Schedulers. For any other kind it is a
 * LocalizedStringFormatter from the context and the locale provider.
 */
package app.camera;

import android.content.Context;

import app.localization.LocalizedStringFormatter;
import app.media2.ImageStorage;
import com.lorretor.crossplatform.localmedia.ui.CameraResultContract;
import locale.LocaleProvider;

public final class ContextServiceFactory implements dagger.internal.Factory {
    public final int kind;
    public final dagger.internal.Provider contextProvider; // ImageStorage for kind 0, Context otherwise
    public final dagger.internal.Provider dependencyProvider; // Context for kind 0, LocaleProvider otherwise

    /**
     * The two providers swap roles by kind, as the field comments record, so passing them in the
     * wrong order breaks the casts in get() with ClassCastException.
     */
    public ContextServiceFactory(dagger.internal.Factory contextProvider, dagger.internal.Factory dependencyProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new CameraResultContract("ExampleApp", (ImageStorage) this.contextProvider.get(), (Context) this.dependencyProvider.get(), new scheduling.Schedulers());
            default:
                return new LocalizedStringFormatter((Context) this.contextProvider.get(), (LocaleProvider) this.dependencyProvider.get());
        }
    }
}
