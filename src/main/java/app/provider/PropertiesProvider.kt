package app.provider

import java.io.IOException

/**
 * Provides a map of properties.
 */
interface PropertiesProvider {
  /**
   * Reading the properties may fail with an IOException, which callers must handle.
   */
  @Throws(IOException::class) fun getProperties(): Map<String, Any>
}
