/*
 * Defines the JSON shapes of dynamic-configuration payloads: a sealed family of typed flag values
 * and a response that carries per-platform flag sets. When reading a flag value, Jackson first
 * reads the discriminator property "A?" to pick the subtype, then passes that subtype's single key
 * "A" into its static fromJson creator; writing goes the other way, through the @JsonProperty
 * getters. Every class hides its constructor, so callers build instances through the companion
 * invoke operator and derive changed ones through copySafe, which forwards to the data-class copy.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Namespace only: it holds no state or members of its own, just the nested message types below.
 */
class EnvApiProto {
  /**
   * The subtype name, not the class name, goes into the property literally called "A?", while each
   * subtype's payload uses "A"; so IntValue(5) is written as {"A?":"B","A":5}, and under Jackson's
   * defaults a subtype name outside A to G fails deserialisation.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(
          JsonSubTypes.Type(
                  name = "A",
                  value = EnvApiProto.FlagValue.BoolValue::class
          ),
          JsonSubTypes.Type(
                  name = "B",
                  value = EnvApiProto.FlagValue.IntValue::class
          ),
          JsonSubTypes.Type(
                  name = "C",
                  value = EnvApiProto.FlagValue.LongValue::class
          ),
          JsonSubTypes.Type(
                  name = "D",
                  value = EnvApiProto.FlagValue.FloatValue::class
          ),
          JsonSubTypes.Type(
                  name = "E",
                  value = EnvApiProto.FlagValue.DoubleValue::class
          ),
          JsonSubTypes.Type(
                  name = "F",
                  value = EnvApiProto.FlagValue.StringValue::class
          ),
          JsonSubTypes.Type(
                  name = "G",
                  value = EnvApiProto.FlagValue.EnumValue::class
          )
  )
  sealed class FlagValue(@field:JsonIgnore val type: Type) {

      /**
       * One constant per subclass, listed in the same order as the subtype names A to G; it is not
       * serialised, so renaming a constant leaves the JSON unchanged.
       */
      enum class Type {
          BOOL_VALUE, INT_VALUE, LONG_VALUE, FLOAT_VALUE, DOUBLE_VALUE, STRING_VALUE, ENUM_VALUE
      }

      @ConsistentCopyVisibility
      data class BoolValue private constructor(
              @get:JsonProperty("A") val value: Boolean) : EnvApiProto.FlagValue(Type.BOOL_VALUE) {

          /**
           * Forwards to the private copy; with no argument it returns an equal instance, e.g.
           * BoolValue(true).copySafe() == BoolValue(true).
           */
          fun copySafe(value: Boolean = this.value): BoolValue = copy(value)

          companion object {
              // @JvmStatic puts this factory on the class itself, where Jackson looks for a static
              // @JsonCreator; the single property "A" is read as a boolean.
              @JvmStatic
              @JsonCreator
              fun fromJson(@JsonProperty("A") value: Boolean): BoolValue = BoolValue(value)

              // Lets callers write BoolValue(true) although the constructor is private; this call
              // and fromJson build the same object.
              operator fun invoke(value: Boolean): BoolValue = BoolValue(value)
          }
      }

      /**
       * Same shape as BoolValue, with an Int under key "A", selected by subtype name B.
       */
      @ConsistentCopyVisibility
      data class IntValue private constructor(
              @get:JsonProperty("A") val value: Int) : EnvApiProto.FlagValue(Type.INT_VALUE) {

          fun copySafe(value: Int = this.value): IntValue = copy(value)

          companion object {
              // A JSON number outside Int range is rejected by Jackson rather than truncated to
              // fit this parameter.
              @JvmStatic
              @JsonCreator
              fun fromJson(@JsonProperty("A") value: Int): IntValue = IntValue(value)

              operator fun invoke(value: Int): IntValue = IntValue(value)
          }
      }

      /**
       * Wraps a Long under key "A", selected by subtype name C, for values past the Int range that
       * IntValue can hold.
       */
      @ConsistentCopyVisibility
      data class LongValue private constructor(
              @get:JsonProperty("A") val value: Long) : EnvApiProto.FlagValue(Type.LONG_VALUE) {

          fun copySafe(value: Long = this.value): LongValue = copy(value)

          companion object {
              @JvmStatic
              @JsonCreator
              fun fromJson(@JsonProperty("A") value: Long): LongValue = LongValue(value)

              operator fun invoke(value: Long): LongValue = LongValue(value)
          }
      }

      /**
       * Holds its value as a Double, the same Kotlin type as DoubleValue; only subtype name D
       * versus E and the Type constant tell the two apart, so a FloatValue never equals a
       * DoubleValue with the same number.
       */
      @ConsistentCopyVisibility
      data class FloatValue private constructor(
              @get:JsonProperty("A") val value: Double) : EnvApiProto.FlagValue(Type.FLOAT_VALUE) {

          fun copySafe(value: Double = this.value): FloatValue = copy(value)

          companion object {
              @JvmStatic
              @JsonCreator
              fun fromJson(@JsonProperty("A") value: Double): FloatValue = FloatValue(value)

              operator fun invoke(value: Double): FloatValue = FloatValue(value)
          }
      }

      @ConsistentCopyVisibility
      data class DoubleValue private constructor(
              @get:JsonProperty("A") val value: Double) : EnvApiProto.FlagValue(Type.DOUBLE_VALUE) {

          fun copySafe(value: Double = this.value): DoubleValue = copy(value)

          companion object {
              @JvmStatic
              @JsonCreator
              fun fromJson(@JsonProperty("A") value: Double): DoubleValue = DoubleValue(value)

              operator fun invoke(value: Double): DoubleValue = DoubleValue(value)
          }
      }

      /**
       * Wraps a String under key "A", selected by subtype name F.
       */
      @ConsistentCopyVisibility
      data class StringValue private constructor(
              @get:JsonProperty("A") val value: String) : EnvApiProto.FlagValue(Type.STRING_VALUE) {

          fun copySafe(value: String = this.value): StringValue = copy(value)

          companion object {
              // Because the parameter is non-null, a missing or null "A" cannot produce a
              // StringValue and deserialisation fails.
              @JvmStatic
              @JsonCreator
              fun fromJson(@JsonProperty("A") value: String): StringValue = StringValue(value)

              operator fun invoke(value: String): StringValue = StringValue(value)
          }
      }

      /**
       * Carries its value as a plain String, exactly like StringValue; nothing here checks it
       * against a set of constants, and only subtype name G and ENUM_VALUE set it apart.
       */
      @ConsistentCopyVisibility
      data class EnumValue private constructor(
              @get:JsonProperty("A") val value: String) : EnvApiProto.FlagValue(Type.ENUM_VALUE) {

          fun copySafe(value: String = this.value): EnumValue = copy(value)

          companion object {
              @JvmStatic
              @JsonCreator
              fun fromJson(@JsonProperty("A") value: String): EnumValue = EnumValue(value)

              operator fun invoke(value: String): EnumValue = EnumValue(value)
          }
      }
  }

  /**
   * Each of the four platform flag sets, keyed A to D, is nullable, so a payload that names only
   * one platform leaves the other three null.
   */
  @ConsistentCopyVisibility
  data class GetClientFlagsV3Response private constructor(
      @get:JsonProperty("A") val androidFlags: ClientFlagsProto.AndroidFlags?,
      @get:JsonProperty("B") val desktopFlags: DesktopFlagsProto.DesktopFlags?,
      @get:JsonProperty("C") val iosFlags: ClientFlagsProto.IosFlags?,
      @get:JsonProperty("D") val harmonyFlags: ClientFlagsProto.HarmonyFlags?
  ) {

      /**
       * copy receives these arguments by position, so their order must stay that of the
       * constructor; e.g. r.copySafe(iosFlags = null) keeps the other three sets and drops only
       * iOS.
       */
      fun copySafe(
          androidFlags: ClientFlagsProto.AndroidFlags? = this.androidFlags,
          desktopFlags: DesktopFlagsProto.DesktopFlags? = this.desktopFlags,
          iosFlags: ClientFlagsProto.IosFlags? = this.iosFlags,
          harmonyFlags: ClientFlagsProto.HarmonyFlags? = this.harmonyFlags
      ): EnvApiProto.GetClientFlagsV3Response = copy(androidFlags, desktopFlags, iosFlags, harmonyFlags)

      // Uses the short message name rather than the JVM class name.
      override fun toString(): String =
          "GetClientFlagsV3Response(androidFlags=" + androidFlags + ", desktopFlags=" + desktopFlags +
              ", iosFlags=" + iosFlags + ", harmonyFlags=" + harmonyFlags + ")"

      companion object {
          /**
           * Jackson passes null for any of A to D that is absent from the JSON, which these
           * nullable parameters accept, so {} yields a response with all four sets null.
           */
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("A") androidFlags: ClientFlagsProto.AndroidFlags?,
              @JsonProperty("B") desktopFlags: DesktopFlagsProto.DesktopFlags?,
              @JsonProperty("C") iosFlags: ClientFlagsProto.IosFlags?,
              @JsonProperty("D") harmonyFlags: ClientFlagsProto.HarmonyFlags?
          ): EnvApiProto.GetClientFlagsV3Response =
              EnvApiProto.GetClientFlagsV3Response(androidFlags, desktopFlags, iosFlags, harmonyFlags)

          /**
           * Every argument defaults to null, so GetClientFlagsV3Response() equals a response
           * decoded from {}.
           */
          operator fun invoke(
              androidFlags: ClientFlagsProto.AndroidFlags? = null,
              desktopFlags: DesktopFlagsProto.DesktopFlags? = null,
              iosFlags: ClientFlagsProto.IosFlags? = null,
              harmonyFlags: ClientFlagsProto.HarmonyFlags? = null
          ): EnvApiProto.GetClientFlagsV3Response =
              EnvApiProto.GetClientFlagsV3Response(androidFlags, desktopFlags, iosFlags, harmonyFlags)
      }
  }
}
