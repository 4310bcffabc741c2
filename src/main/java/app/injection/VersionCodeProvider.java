package app.injection;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VersionCodeProvider implements Provider {
  @Override
  public final Object get() {
    // Yields the fixed code as a decimal string.
    String versionCode = String.valueOf(Integer.valueOf(29693806).intValue());
    Preconditions.checkNotNullFromProvides(versionCode);
    return versionCode;
  }
}
