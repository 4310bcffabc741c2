/*
 * Defines the JSON shapes that Jackson reads and writes for haptic feedback calls. A sealed
 * request hierarchy picks its subclass from a type-name property, so one payload can carry a
 * selection, impact or notification request. The impact and notification requests each carry an
 * enum that is encoded as a short string. A pattern request carries a list of vibration entries,
 * each with a time, a duration and two optional values. Every data class hides its constructor, so
 * new instances come from the companion invoke, from fromJson during reading, or from copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

public object HapticsProto {
  /**
   * Jackson matches the discriminator value against these three names to choose the subclass, so a
   * name not listed here cannot be mapped to any request.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(value = PlayHapticFeedbackRequest.PlaySelectionFeedbackRequest::class, name = "A"),
      JsonSubTypes.Type(value = PlayHapticFeedbackRequest.PlayImpactFeedbackRequest::class, name = "B"),
      JsonSubTypes.Type(value = PlayHapticFeedbackRequest.PlayNotificationFeedbackRequest::class, name = "C"),
  )
  /**
   * The subtype name is written to, and read from, a property named "A?" in the same JSON object
   * as the subclass's own fields.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?",
  )
  /**
   * The type value is excluded from JSON, and each subclass fixes it in its constructor call, so
   * it mirrors the discriminator without being read or written.
   */
  public sealed class PlayHapticFeedbackRequest(
      @JsonIgnore
      public val type: Type,
  ) {
    public enum class Type {
      SELECTION,
      IMPACT,
      NOTIFICATION,
    }

    /**
     * Has no fields, so its JSON holds only the discriminator property.
     */
    public object PlaySelectionFeedbackRequest :
        PlayHapticFeedbackRequest(
        type = Type.SELECTION,
    )

    /**
     * With this annotation the generated copy is as private as the constructor, so copySafe is the
     * public way to change style.
     */
    @ConsistentCopyVisibility
    public data class PlayImpactFeedbackRequest private constructor(
        @get:JsonProperty(value = "A")
        public val style: Style,
    ) : PlayHapticFeedbackRequest(
        type = Type.IMPACT,
    ) {
      public fun copySafe(style: Style = this.style): PlayImpactFeedbackRequest = copy(style = style)

      public companion object {
        // Jackson calls this creator with the value found under "A". Together with invoke, it is
        // the only way to build an instance from outside the class.
        @JvmStatic
        @JsonCreator
        public fun fromJson(
          @JsonProperty(value = "A")
          style: Style,
        ): PlayImpactFeedbackRequest = PlayImpactFeedbackRequest(
          style = style,
        )

        public operator fun invoke(style: Style): PlayImpactFeedbackRequest = PlayImpactFeedbackRequest(
          style = style,
        )
      }

      /**
       * Each style is written as its value string, so MEDIUM is serialized as "D".
       */
      public enum class Style(
          @get:JsonValue
          public val `value`: String,
      ) {
        HEAVY(
            value = "B",
        ),
        LIGHT(
            value = "C",
        ),
        MEDIUM(
            value = "D",
        ),
        RIGID(
            value = "E",
        ),
        SOFT(
            value = "F",
        ),
        ;

        public companion object {
          /**
           * Reverses the value mapping when reading, so "E" yields RIGID. Any other string, such
           * as "G", throws IllegalArgumentException and the request fails to read. Keep this in
           * step with the entries above.
           */
          @JvmStatic
          @JsonCreator
          public fun fromValue(`value`: String): Style = when(value) {
            "B" -> Style.HEAVY
            "C" -> Style.LIGHT
            "D" -> Style.MEDIUM
            "E" -> Style.RIGID
            "F" -> Style.SOFT
            else -> throw IllegalArgumentException("unknown Style value: ${value}")
          }
        }
      }
    }

    /**
     * Follows the same pattern as the impact request, with its enum stored under "A".
     */
    @ConsistentCopyVisibility
    public data class PlayNotificationFeedbackRequest private constructor(
        @get:JsonProperty(value = "A")
        public val notificationType: NotificationType,
    ) : PlayHapticFeedbackRequest(
        type = Type.NOTIFICATION,
    ) {
      public fun copySafe(notificationType: NotificationType = this.notificationType): PlayNotificationFeedbackRequest =
          copy(notificationType = notificationType)

      public companion object {
        @JvmStatic
        @JsonCreator
        public fun fromJson(
          @JsonProperty(value = "A")
          notificationType: NotificationType,
        ): PlayNotificationFeedbackRequest = PlayNotificationFeedbackRequest(
          notificationType = notificationType,
        )

        public operator fun invoke(notificationType: NotificationType): PlayNotificationFeedbackRequest =
            PlayNotificationFeedbackRequest(
          notificationType = notificationType,
        )
      }

      /**
       * These letters map to different constants than in Style, so a value such as "B" means ERROR
       * here but HEAVY in an impact request.
       */
      public enum class NotificationType(
          @get:JsonValue
          public val `value`: String,
      ) {
        ERROR(
            value = "B",
        ),
        SUCCESS(
            value = "C",
        ),
        WARNING(
            value = "D",
        ),
        ;

        public companion object {
          /**
           * Reads "B" as ERROR, "C" as SUCCESS and "D" as WARNING, and throws on anything else.
           */
          @JvmStatic
          @JsonCreator
          public fun fromValue(`value`: String): NotificationType = when(value) {
            "B" -> NotificationType.ERROR
            "C" -> NotificationType.SUCCESS
            "D" -> NotificationType.WARNING
            else -> throw IllegalArgumentException("unknown NotificationType value: ${value}")
          }
        }
      }
    }
  }

  /**
   * Has no fields.
   */
  public object PlayHapticFeedbackResponse

  @ConsistentCopyVisibility
  public data class PlayHapticPatternRequest private constructor(
    @get:JsonProperty(value = "A")
        public val vibrations: List<Vibration>,
  ) {
    public fun copySafe(vibrations: List<Vibration> = this.vibrations): PlayHapticPatternRequest =
        copy(vibrations = vibrations)

    public companion object {
      // A missing list is read as an empty one.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty(value = "A")
        vibrations: List<Vibration>?,
      ): PlayHapticPatternRequest = PlayHapticPatternRequest(
        vibrations = vibrations ?: emptyList(),
      )

      // Also defaults to an empty list, so vibrations is never null on either path. No check is
      // made on the length or the order of the entries.
      public operator fun invoke(vibrations: List<Vibration> = emptyList()): PlayHapticPatternRequest =
          PlayHapticPatternRequest(
        vibrations = vibrations,
      )
    }
  }

  /**
   * Has no fields.
   */
  public object PlayHapticPatternResponse

  /**
   * relativeTime and duration are required, while intensity and sharpness may be null. No ranges
   * are checked anywhere, so negative or out-of-order times pass through as given.
   */
  @ConsistentCopyVisibility
  public data class Vibration private constructor(
    @get:JsonProperty(value = "A")
    public val relativeTime: Double,
    @get:JsonProperty(value = "B")
    public val duration: Double,
    @get:JsonProperty(value = "C")
        public val intensity: Double?,
    @get:JsonProperty(value = "D")
        public val sharpness: Double?,
  ) {
    public fun copySafe(
      relativeTime: Double = this.relativeTime,
      duration: Double = this.duration,
      intensity: Double? = this.intensity,
      sharpness: Double? = this.sharpness,
    ): Vibration = copy(
      relativeTime = relativeTime,
      duration = duration,
      intensity = intensity,
      sharpness = sharpness,
    )

    public companion object {
      // Builds the entry from the properties "A" to "D". An absent "C" or "D" becomes null.
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty(value = "A")
        relativeTime: Double,
        @JsonProperty(value = "B")
        duration: Double,
        @JsonProperty(value = "C")
        intensity: Double?,
        @JsonProperty(value = "D")
        sharpness: Double?,
      ): Vibration = Vibration(
        relativeTime = relativeTime,
        duration = duration,
        intensity = intensity,
        sharpness = sharpness,
      )

      // The optional values default to null, so Vibration(0.0, 0.1) leaves both intensity and
      // sharpness unset.
      public operator fun invoke(
        relativeTime: Double,
        duration: Double,
        intensity: Double? = null,
        sharpness: Double? = null,
      ): Vibration = Vibration(
        relativeTime = relativeTime,
        duration = duration,
        intensity = intensity,
        sharpness = sharpness,
      )
    }
  }
}
