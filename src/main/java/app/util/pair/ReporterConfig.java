/*
 * An immutable pair with value-based equality. Two instances are equal when both are of this exact
 * class and each element is equal or both are null, and the hash combines the two element hashes.
 */
package app.util.pair;

public final class ReporterConfig<A, B> {
    public final A first;
    public final B second;

    /**
     * The first argument must be Comparable, though the field is generic. Both casts are
     * unchecked, so a mismatched type fails only where the field is later used.
     */
    public ReporterConfig(Comparable a, Object b) {
        this.first = (A) a;
        this.second = (B) b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check means only another ReporterConfig can be equal, whatever its type
        // arguments.
        if (obj == null || ReporterConfig.class != obj.getClass()) {
            return false;
        }
        ReporterConfig<?, ?> other = (ReporterConfig<?, ?>) obj;
        Object otherSecond = other.second;
        Object otherFirst = other.first;
        if (this.first == null) {
            if (otherFirst != null) {
                return false;
            }
        } else if (!this.first.equals(otherFirst)) {
            return false;
        }
        if (this.second == null) {
            if (otherSecond != null) {
                return false;
            }
            return true;
        } else if (this.second.equals(otherSecond)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int hashCode;
        int i = 0;
        if (this.first == null) {
            hashCode = 0;
        } else {
            hashCode = this.first.hashCode();
        }
        // Example: a first hash of 2 and a second hash of 5 give (2 + 31) * 31 + 5 = 1028. Null
        // elements count as 0, so a pair of two nulls hashes to 961.
        int result = (hashCode + 31) * 31;
        if (this.second != null) {
            i = this.second.hashCode();
        }
        return result + i;
    }
}
