package app.injection;

import inject.Checks;
import dagger.internal.Provider;

public final class VersionCodeProvider implements Provider {
  @Override
  public final Object get() {
    // Yields the fixed code as a decimal string.
    String versionCode = String.valueOf(Integer.valueOf(29693806).intValue());
    Checks.checkNotNull(versionCode);
    return versionCode;
  }
}
