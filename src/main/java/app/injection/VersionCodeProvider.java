/*
 * Returns the fixed integer below as a decimal string on each get.
 */
package app.injection;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VersionCodeProvider implements Provider<String> {
  @Override
  public final String get() {
    String versionCode = String.valueOf(29693806);
    // String.valueOf on an int gives a non-null string, so this check passes.
    Preconditions.checkNotNullFromProvides(versionCode);
    return versionCode;
  }
}
