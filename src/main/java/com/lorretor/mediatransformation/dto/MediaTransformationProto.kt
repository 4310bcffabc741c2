/*
 * Holds media transformation data as three lists, and turns every null or missing list from JSON
 * into an empty one, so readers can use the non-null properties without checks. Jackson builds
 * instances through fromJson and other code through invoke. Because the constructor and the
 * generated copy stay private, copySafe is the public way to derive a changed instance.
 */
package com.lorretor.mediatransformation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.JvmStatic

class MediaTransformationProto {
  @ConsistentCopyVisibility
  data class MediaTransformationData private constructor(
      @get:JsonProperty("transformations")
      val transformations: List<Any>,
      @get:JsonProperty("idempotentReferences")
      val idempotentReferences: List<Any>,

      /** Media ids of the parent components. Not always present. */
      @get:JsonProperty("parentComponentMediaIds")
      val parentComponentMediaIds: List<String>,
  ) {
      /**
       * Each argument defaults to the current value, so copySafe(transformations = newList) keeps
       * idempotentReferences and parentComponentMediaIds unchanged.
       */
      fun copySafe(
          transformations: List<Any> = this.transformations,
          idempotentReferences: List<Any> = this.idempotentReferences,
          parentComponentMediaIds: List<String> = this.parentComponentMediaIds,
      ): MediaTransformationData = copy(transformations, idempotentReferences, parentComponentMediaIds)

      companion object {
          // Missing lists in the JSON become empty lists.
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("transformations") transformations: List<Any>?,
              @JsonProperty("idempotentReferences") idempotentReferences: List<Any>?,
              @JsonProperty("parentComponentMediaIds") parentComponentMediaIds: List<String>?,
          ): MediaTransformationData = MediaTransformationData(
              transformations ?: emptyList(),
              idempotentReferences ?: emptyList(),
              parentComponentMediaIds ?: emptyList(),
          )

          // Unlike fromJson, this takes non-null lists, so only arguments that are left out, not
          // nulls, become empty lists.
          operator fun invoke(
              transformations: List<Any> = emptyList(),
              idempotentReferences: List<Any> = emptyList(),
              parentComponentMediaIds: List<String> = emptyList(),
          ): MediaTransformationData =
              MediaTransformationData(transformations, idempotentReferences, parentComponentMediaIds)
      }
  }
}
