package cache.key;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Identifies objects for caching and writes their identity into a message digest.
 *
 * <p>{@link #equals(Object)} and {@link #hashCode()} help identify cached objects. Any field that
 * an implementation of {@link #equals(Object)} uses should also contribute to the digest.
 */
public interface Key {
    /**
     * A fixed charset keeps digest bytes the same regardless of the platform default charset.
     */
    Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Must write every field that equals compares, or equal-looking keys could produce different
     * digests.
     */
    void updateDigest(@NonNull MessageDigest messageDigest);

    /**
     * Redeclared for documentation only; Object already provides defaults, so implementors are not
     * forced to override.
     */
    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
