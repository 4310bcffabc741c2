package cache.key;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import strings.StringBuilderFinisher;

public final class Option<T> {

    /**
     * Writes an option's key bytes and value into a message digest.
     *
     * @param <T> The type of the option's value.
     */
    public interface CacheUpdater<T> {
        void update(
                @NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest digest);
    }

    /**
     * Writes nothing, so options made with of() never change a digest.
     */
    public static final CacheUpdater<Object> DEFAULT_UPDATER =
            new CacheUpdater<Object>() {

                @Override
                public void update(@NonNull byte[] keyBytes, @NonNull Object value,
                                   @NonNull MessageDigest digest) {
                    // Do nothing.
                }
            };
    public final String key;
    public final CacheUpdater<T> updater;
    public final T value;

    // Key encoded as bytes, filled lazily when a digest is first updated.
    public volatile byte[] cachedKeyBytes;

    /**
     * Returns a new Option with the given default value and an updater that does nothing.
     *
     * @param value The default value.
     * @param key The key to use.
     */
    @NonNull
    public static Option of(@NonNull Object value, @NonNull String key) {
        return new Option<>(key, value, DEFAULT_UPDATER);
    }

    public Option(
            @NonNull String key,
            T value,
            @NonNull CacheUpdater<T> updater) {
        // Rejects null or empty keys, since identity rests on the key alone.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    /**
     * Equality and hash use only the key. Two options with the same key but different defaults are
     * equal and share one slot in Options.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        // A key "abc" prints as Option{key='abc'}.
        return StringBuilderFinisher.finish(new StringBuilder("Option{key='"), key, "'}");
    }
}
