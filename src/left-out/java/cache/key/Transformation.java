package cache.key;

import android.content.Context;

import androidx.annotation.NonNull;

import resource.Resource;

/**
 * Transforms resources. As a {@link Key}, implementations should provide {@code equals} and
 * {@code hashCode} methods so that equal transformations are considered equal.
 *
 * @param <T> The type of data contained by the input resource and transformed by this class.
 */
public interface Transformation<T> extends Key {
    /**
     * Transforms the given resource.
     *
     * @param context The Context.
     * @param resource The resource to transform.
     * @param outWidth The target width of the transformed resource.
     * @param outHeight The target height of the transformed resource.
     */
    @NonNull
    Resource<T> transform(
            @NonNull Context context,
            @NonNull Resource<T> resource,
            int outWidth,
            int outHeight);
}
