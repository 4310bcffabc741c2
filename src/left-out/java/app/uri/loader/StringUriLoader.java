/*
 * Turns a loader keyed by Uri into one keyed by String. buildLoadData converts the string into a
 * Uri, asks the wrapped loader whether it handles that Uri and, if so, passes the load on to it.
 * The three nested factories each build one over the registry's Uri loader for one data type:
 * AssetFileDescriptor, ParcelFileDescriptor or InputStream.
 */
package app.uri.loader;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.InputStream;

import cache.key.LoadOptions;

public final class StringUriLoader<Data> implements Loader<String, Data> {
    public final Loader<Uri, Data> uriLoader;

    public StringUriLoader(Loader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public final boolean handles(@NonNull String model) {
        // Accepts every string; buildLoadData decides whether it can really be loaded and returns
        // null when it cannot.
        return true;
    }

    @Override
    public final LoadRequest<Data> buildLoadData(@NonNull String model, int width, int height, @NonNull LoadOptions options) {
        Uri uri = null;
        if (!TextUtils.isEmpty(model)) {
            uri = model.charAt(0) == '/' ? Uri.fromFile(new File(model)) : Uri.parse(model);
            // Strings without a scheme are treated as file paths
            if (uri.getScheme() == null) {
                uri = Uri.fromFile(new File(model));
            }
        }
        // A null or empty model, or a Uri the wrapped loader rejects, yields null rather than an
        // exception.
        if (uri == null || !this.uriLoader.handles(uri)) {
            return null;
        }
        return this.uriLoader.buildLoadData(uri, width, height, options);
    }

    /**
     * Each factory asks the registry for the Uri loader of the same data type, so the string
     * loader supports exactly what that loader supports.
     */
    public static final class AssetFileDescriptorFactory implements LoaderFactory<String, AssetFileDescriptor> {
        @Override
        public final Loader<String, AssetFileDescriptor> build(@NonNull LoaderRegistry registry) {
            return new StringUriLoader<>(registry.getLoader(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static final class ParcelFileDescriptorFactory implements LoaderFactory<String, ParcelFileDescriptor> {
        @Override
        @NonNull
        public final Loader<String, ParcelFileDescriptor> build(@NonNull LoaderRegistry multiFactory) {
            return new StringUriLoader<>(multiFactory.getLoader(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static final class InputStreamFactory implements LoaderFactory<String, InputStream> {
        @Override
        @NonNull
        public final Loader<String, InputStream> build(@NonNull LoaderRegistry multiFactory) {
            return new StringUriLoader<>(multiFactory.getLoader(Uri.class, InputStream.class));
        }
    }
}
