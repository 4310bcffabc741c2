package cache.key;

import androidx.annotation.NonNull;

import resource.Resource;

/**
 * An encoder for resources that also supplies an {@link EncodeStrategy} for the given options.
 *
 * @param <T> The type of the data.
 */
public interface StrategyEncoder<T> extends Encoder<Resource<T>> {
    /**
     * The strategy may vary with the options of each request.
     */
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
