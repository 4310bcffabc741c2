package app.validation

import java.net.URI
import java.util.Date

/**
 * A check on one analytics property value (see app.analytics4.PropertyRules). Written from its
 * callers (not in the tree): `Rule.AnyOf(...)`, `Rule.Type<T>()`, `Rule.Map<K, V>()`, `Rule.Uri()`,
 * `Rule.Time()`.
 */
fun interface Rule {
  fun accepts(value: Any?): Boolean

  /** Accepts exactly one of the listed values (equals, so case and type count). */
  class AnyOf(vararg val values: Any) : Rule {
    override fun accepts(value: Any?): Boolean = values.contains(value)
  }

  /** Accepts a string that parses as an absolute URI. */
  class Uri : Rule {
    override fun accepts(value: Any?): Boolean =
      value is String && runCatching { URI(value).scheme != null }.getOrDefault(false)
  }

  /** Accepts a point in time: a date or an epoch timestamp. */
  class Time : Rule {
    override fun accepts(value: Any?): Boolean = value is Date || value is Number
  }

  companion object {
    /** Accepts a value of type T. */
    inline fun <reified T> Type(): Rule = Rule { it is T }

    /** Accepts a map whose keys are all K and values all V. */
    inline fun <reified K, reified V> Map(): Rule = Rule { value ->
      value is kotlin.collections.Map<*, *> && value.all { (k, v) -> k is K && v is V }
    }
  }
}
