package dynamicconfig

import com.lorretor.dynamicconfig.dto.ClientConfigProto.ClientConfig
import app.storage.DiskReadCoroutine
import kotlinx.coroutines.withContext

/**
 * Attempts to load data from disk, returning null if the data was not present.
 */
internal suspend fun ConfigDiskCache.get(): ClientConfig? =
  withContext(dispatchersProvider.io()) {
    // Returns null when the disk has no entry; use closes the stream even if deserialising throws.
    DiskReadCoroutine(disk, cacheKey)()?.use { input -> serializer.deserialize(input.readBytes()) }
  }
