package app.media4

/**
 * An immutable object that may contain a non-null reference to another object. Each instance of
 * this type either contains a non-null reference, or it contains nothing (in which case we say that
 * the reference is "absent"); it is never said to "contain null".
 */
sealed class Optional<out T> {
  /** Returns the contained instance, which must be present. */
  abstract fun get(): T

  /** Returns the instance contained in an optional or `null` if absent. */
  abstract fun orNull(): T?

  /**
   * Returns true if this optional instance contains a (non-null) instance.
   */
  abstract fun isPresent(): Boolean

  /**
   * Present is not restricted to non-null types, so a nullable T could still hold null here.
   */
  data class Present<out T>(val value: T) : Optional<T>() {
    override fun get(): T {
      return value
    }

    override fun orNull(): T? {
      return value
    }

    override fun isPresent(): Boolean {
      return true
    }
  }

  /**
   * A single shared instance typed as Nothing, so it fits every Optional<T>.
   */
  object Absent : Optional<Nothing>() {
    override fun get(): Nothing {
      // get on an absent value throws NullPointerException instead of returning null.
      throw NullPointerException()
    }

    override fun orNull(): Nothing? {
      return null
    }

    override fun isPresent(): Boolean {
      return false
    }
  }

  /** Factories in the form the callers write them (Optional.absent(), Optional.of(x), Optional.fromNullable(x)). */
  companion object {
    fun <T> absent(): Optional<T> = Absent

    fun <T> of(value: T): Optional<T> = Present(value)

    fun <T : Any> fromNullable(value: T?): Optional<T> = if (value == null) Absent else Present(value)
  }
}
