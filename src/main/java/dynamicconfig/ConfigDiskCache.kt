package dynamicconfig

import app.storage.DefaultDisk
import com.lorretor.dynamicconfig.dto.ClientConfigProto.ClientConfig
import dispatchers.DispatchersProvider
import json.TypedObjectMapper
import session.Identifiable

/**
 * Reads the Client Config file from disk.
 */
class ConfigDiskCache(
  internal val disk: DefaultDisk,
  internal val serializer: TypedObjectMapper<ClientConfig>,
  internal val dispatchersProvider: DispatchersProvider
) {

  // Identifies the Client Config file on disk
  internal val cacheKey = object: Identifiable {
    // Fixed id, so every instance reads and writes the same disk entry.
    override fun id(): String = "client_config"
  }
}
