package cache.key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import keymap.ArrayMap;

/**
 * A mapping between options and their values that implements {@link #hashCode()} and
 * {@link #equals(Object)} and can be written into a message digest using the keys of those
 * mappings.
 */
public final class Options implements Key {
    public final ArrayMap<Option<?>, Object> values = new ArrayMap<>();

    /**
     * Returns the value set for the given key if there is one, or the key's default value if not.
     *
     * @param key The key to use to lookup the value.
     * @param <T> The type of the value.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull Option<T> key) {
        // A value explicitly stored for the key, even null, wins over the default.
        return values.containsKey(key) ? (T) values.get(key) : key.value;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Entries are written in the map's index order, so that order feeds into the digest.
        for (int i = 0; i < values.size; i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);

            Option.CacheUpdater updater = option.updater;
            // Encodes the key once per Option and reuses it on later digests.
            if (option.cachedKeyBytes == null) {
                option.cachedKeyBytes = option.key.getBytes(Key.CHARSET);
            }
            updater.update(option.cachedKeyBytes, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            // Two Options are equal only when both their keys and stored values match.
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
