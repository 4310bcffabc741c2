/*
 * Models an audio-effect easing curve as a closed set of singleton objects that Jackson reads and
 * writes polymorphically. The subtype is named in a property of the JSON object, while each
 * object's enum tag stays out of the JSON.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@Suppress("ClassName")
@JsonSubTypes(
    JsonSubTypes.Type(
      name = "A",
      value = AudioEffectEasingProto.LogisticSigmoidProto::class
    ),
    JsonSubTypes.Type(name = "B", value = AudioEffectEasingProto.LinearProto::class),
    JsonSubTypes.Type(
      name = "C",
      value = AudioEffectEasingProto.Reserved3AudioEffectEasingProto::class
    ),
    JsonSubTypes.Type(
      name = "D",
      value = AudioEffectEasingProto.Reserved4AudioEffectEasingProto::class
    ))
/**
 * The JSON names "A" to "D" above form the wire format, so changing them changes what existing
 * JSON maps to.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
sealed class AudioEffectEasingProto private constructor(@JsonIgnore val type: Type) {
  enum class Type {
    LOGISTIC_SIGMOID,
    LINEAR,
    RESERVED_3,
    RESERVED_4
  }

  object LogisticSigmoidProto : AudioEffectEasingProto(type = Type.LOGISTIC_SIGMOID)
  object LinearProto : AudioEffectEasingProto(type = Type.LINEAR)
  internal object Reserved3AudioEffectEasingProto : AudioEffectEasingProto(type = Type.RESERVED_3)
  internal object Reserved4AudioEffectEasingProto : AudioEffectEasingProto(type = Type.RESERVED_4)
}
