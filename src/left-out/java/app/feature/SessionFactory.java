/*
 * Returns a new MediaFileDeleter labelled "Palette" on each get(), over the VideoStore from
 * tokenProvider and the ImageStorage from userProvider.
 */
package app.feature;

import app.media2.ImageStorage;
import app.media2.StorageDirProvider;
import app.media2.VideoStore;
import app.tracing.ServiceFactory;

import dagger.internal.Provider;

public final class SessionFactory implements Provider {

    public final Provider<VideoStore> tokenProvider;
    public final Provider<ImageStorage> userProvider;


    /**
     * The concrete provider arguments are stored as the typed Provider fields that get() reads, so
     * each one must yield the type its field declares.
     */
    public SessionFactory(StorageDirProvider tokenProvider, ServiceFactory userProvider) {
        this.tokenProvider = tokenProvider;
        this.userProvider = userProvider;
    }

    public final Object get() {
        VideoStore storageDirProvider = this.tokenProvider.get();
        ImageStorage serviceFactory = this.userProvider.get();
        MediaFileDeleter fileDeleter = new MediaFileDeleter("Palette", storageDirProvider, serviceFactory);
        return fileDeleter;
    }
}
