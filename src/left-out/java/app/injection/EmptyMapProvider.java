/*
 * Answers each properties request with the map from a static Kotlin collections call.
 */
package app.injection;

import app.provider.PropertiesProvider;

import java.util.Map;

public final class EmptyMapProvider implements PropertiesProvider {
  @Override
  public final Map getProperties() {
    return kotlin.collections.i0_2.d();
  }
}
