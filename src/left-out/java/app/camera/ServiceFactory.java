/*
 * Each get() builds a new GalleryMediaProvider. It uses the media-store query, the cloud media
 * loader and the permission requester from the three providers, plus a new Patterns object on
 * every call.
 */
package app.camera;

import app.injection.MediaSourceProvider;
import app.injection2.MediaStoreQueryProvider;

import com.lorretor.permissions.PermissionRequester;

import gallery.CloudMediaLoader;
import gallery.MediaStoreQuery;
import gallery.Patterns;

import permissions.LocaleProvider;

public final class ServiceFactory implements dagger.internal.Factory {
    public final dagger.internal.Provider<MediaStoreQuery> sessionProvider;
    public final dagger.internal.Provider<CloudMediaLoader> tokenProvider;
    public final dagger.internal.Provider<PermissionRequester> permissionProvider;

    /**
     * The LocaleProvider argument is stored as the PermissionRequester provider, so it must supply
     * that type when get() runs.
     */
    public ServiceFactory(MediaStoreQueryProvider mediaStoreQueryProvider, MediaSourceProvider mediaSourceProvider, LocaleProvider localeProvider) {
        this.sessionProvider = mediaStoreQueryProvider;
        this.tokenProvider = mediaSourceProvider;
        this.permissionProvider = localeProvider;
    }

    @Override
    public final Object get() {
        return new GalleryMediaProvider(this.sessionProvider.get(), this.tokenProvider.get(), new Patterns(), this.permissionProvider.get());
    }
}
