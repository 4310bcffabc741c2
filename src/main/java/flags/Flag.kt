package flags

/**
 * A local debug flag: one value for production builds, one for development builds, shown in the
 * debug drawer under its parent.
 */
interface Flag<T> {
  val identifier: String
  val displayName: String
  val parent: Flag<Boolean>?
  val prodValue: T
  val devValue: T
}
