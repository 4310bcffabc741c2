/*
 * Value type naming an encoding. The constructor rejects a null name, and equality, hash and text
 * form all derive from that name alone.
 */
package app.events;

import androidx.annotation.NonNull;

import strings.StringBuilderFinisher;

public final class Encoding {

  public final String name;

  public Encoding(@NonNull String str) {
    if (str != null) {
      this.name = str;
      return;
    }
    throw new NullPointerException("name is null");
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof Encoding) {
      return this.name.equals(((Encoding) obj).name);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Equal names give equal string hashes, so XOR with the same constant keeps the hash
    // consistent with equals.
    return this.name.hashCode() ^ 1000003;
  }

  @Override
  @NonNull
  public final String toString() {
    return StringBuilderFinisher.finish(new StringBuilder("Encoding{name=\""), this.name, "\"}");
  }
}
