package cache.key;

import androidx.annotation.NonNull;

import resource.Resource;

import java.io.IOException;

/**
 * Both methods may throw IOException while reading the source.
 */
public interface ResourceDecoder<T, Z> {

    /**
     * Returns true if this decoder can decode the given source and false otherwise.
     */
    boolean handles(@NonNull T source, @NonNull Options options)
            throws IOException;

    /**
     * Decodes the given source into a resource.
     *
     * @param source The data to decode.
     * @param width Width of the target.
     * @param height Height of the target.
     */
    Resource<Z> decode(
            @NonNull T source, int width, int height, @NonNull Options options)
            throws IOException;
}
