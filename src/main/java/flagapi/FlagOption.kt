package flagapi

/**
 * One choice of an enum flag, stored as its raw value.
 */
interface FlagOption<R> {
  val value: R
}
