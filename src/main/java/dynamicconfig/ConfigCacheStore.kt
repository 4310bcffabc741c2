/*
 * Config cache contract covering flushing and reporting the last modification time.
 */
package dynamicconfig

interface ConfigCacheStore {
  fun flush()

  fun lastModifiedTime(): Long
}
