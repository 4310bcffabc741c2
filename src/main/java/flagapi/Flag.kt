package flagapi

/**
 * A feature flag definition: its remote key, the value used when no provider answers, a readable
 * description, the group that gates it, and the value it takes while hidden.
 */
interface Flag<T> {
  val key: String
  val defaultValue: T
  val description: String
  val scope: FlagScope<*>?
  val overrideValue: T
}
