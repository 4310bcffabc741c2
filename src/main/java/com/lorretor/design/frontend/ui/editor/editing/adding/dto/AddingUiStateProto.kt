/*
 * Defines a JSON-serializable state object that holds at most one text-generation action, with
 * three sealed subtypes for that action. Jackson writes each property under a short key and
 * chooses the subtype from the "A?" property, so these keys and type names make up the stored
 * format. Each data class keeps its constructor private. Callers build values through the
 * companion invoke, Jackson builds them through fromJson, and changes go through copySafe, so
 * every path ends in the same constructor.
 */
package com.lorretor.design.frontend.ui.editor.editing.adding.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

object AddingUiStateProto {

  /**
   * The action is nullable, and invoke defaults it to null, so AddingUiState() is a valid value.
   */
  data class AddingUiState private constructor(
    @get:JsonProperty("E")
    val textGeneratorAction: TextGeneratorAction?
  ) {
    /**
     * Passes the arguments on to the generated copy. Any argument left out keeps its current
     * value.
     */
    fun copySafe(
      textGeneratorAction: TextGeneratorAction? = this.textGeneratorAction
    ): AddingUiState = copy(textGeneratorAction)

    companion object {
      // Jackson creates instances here because the constructor is private. @JvmStatic exposes this
      // as a static method on the class.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("E") textGeneratorAction: TextGeneratorAction?
      ): AddingUiState = AddingUiState(textGeneratorAction)

      operator fun invoke(
        textGeneratorAction: TextGeneratorAction? = null
      ): AddingUiState = AddingUiState(textGeneratorAction)
    }
  }

  /**
   * The type id goes under "A?", which is a separate key from the "A" field used by
   * OpenTextGenerator and TransformText. For example, a GenerateText value is written with "A?"
   * set to "C" next to its own "B" and "D" fields.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(
    JsonSubTypes.Type(TextGeneratorAction.OpenTextGenerator::class, name = "A"),
    JsonSubTypes.Type(TextGeneratorAction.TransformText::class, name = "B"),
    JsonSubTypes.Type(TextGeneratorAction.GenerateText::class, name = "C")
  )
  /**
   * actionType is fixed by each subclass constructor and left out of the JSON. When reading, the
   * subtype comes from the "A?" id, and that subtype sets actionType again.
   */
  sealed class TextGeneratorAction(@JsonIgnore val actionType: ActionType) {
    enum class ActionType {
      OPEN_TEXT_GENERATOR,
      TRANSFORM_TEXT,
      GENERATE_TEXT
    }

    /**
     * promptBlobKey is optional here but required in GenerateText.
     */
    data class OpenTextGenerator private constructor(
      @get:JsonProperty("A")
      val openTextGenerator: Boolean,
      @get:JsonProperty("B")
      val promptBlobKey: String?
    ) : TextGeneratorAction(ActionType.OPEN_TEXT_GENERATOR) {

      fun copySafe(
        openTextGenerator: Boolean = this.openTextGenerator,
        promptBlobKey: String? = this.promptBlobKey
      ): OpenTextGenerator = copy(openTextGenerator, promptBlobKey)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") openTextGenerator: Boolean,
          @JsonProperty("B") promptBlobKey: String?
        ): OpenTextGenerator = OpenTextGenerator(openTextGenerator, promptBlobKey)

        operator fun invoke(
          openTextGenerator: Boolean,
          promptBlobKey: String? = null
        ): OpenTextGenerator = OpenTextGenerator(openTextGenerator, promptBlobKey)
      }
    }

    data class TransformText private constructor(
      @get:JsonProperty("A")
      val action: TransformTextAction,
      @get:JsonProperty("B")
      val textBlobKey: String
    ) : TextGeneratorAction(ActionType.TRANSFORM_TEXT) {

      fun copySafe(
        action: TransformTextAction = this.action,
        textBlobKey: String = this.textBlobKey
      ): TransformText = copy(action, textBlobKey)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") action: TransformTextAction,
          @JsonProperty("B") textBlobKey: String
        ): TransformText = TransformText(action, textBlobKey)

        operator fun invoke(
          action: TransformTextAction,
          textBlobKey: String
        ): TransformText = TransformText(action, textBlobKey)
      }

      /**
       * Constants are written as the short codes from value, not as their names.
       */
      enum class TransformTextAction {
        EXPAND,
        SUMMARIZE,
        REWRITE,
        REPHRASE_FUN,
        REPHRASE_FORMAL,
        REPHRASE_FANTASTICAL,
        FIX_SPELLING;

        /**
         * The when is exhaustive, so a new constant will not compile until it has a code here. For
         * example, REWRITE is written as "D".
         */
        @get:JsonValue
        val value: String
          get() = when (this) {
            EXPAND -> "B"
            SUMMARIZE -> "C"
            REWRITE -> "D"
            REPHRASE_FUN -> "E"
            REPHRASE_FORMAL -> "F"
            REPHRASE_FANTASTICAL -> "G"
            FIX_SPELLING -> "H"
          }

        companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String) =
            when (value) {
              "B" -> EXPAND
              "C" -> SUMMARIZE
              "D" -> REWRITE
              "E" -> REPHRASE_FUN
              "F" -> REPHRASE_FORMAL
              "G" -> REPHRASE_FANTASTICAL
              "H" -> FIX_SPELLING
              else -> throw IllegalArgumentException(
                "unknown TransformTextAction value: $value"
              )
            }
        }
      }
    }

    /**
     * Uses keys "B" and "D". promptBlobKey is required, while wonderBoxSessionId can be null.
     */
    data class GenerateText private constructor(
      @get:JsonProperty("B")
      val promptBlobKey: String,
      @get:JsonProperty("D")
      val wonderBoxSessionId: String?
    ) : TextGeneratorAction(ActionType.GENERATE_TEXT) {

      fun copySafe(
        promptBlobKey: String = this.promptBlobKey,
        wonderBoxSessionId: String? = this.wonderBoxSessionId
      ): GenerateText = copy(promptBlobKey, wonderBoxSessionId)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("B") promptBlobKey: String,
          @JsonProperty("D") wonderBoxSessionId: String?
        ): GenerateText = GenerateText(promptBlobKey, wonderBoxSessionId)

        operator fun invoke(
          promptBlobKey: String,
          wonderBoxSessionId: String? = null
        ): GenerateText = GenerateText(promptBlobKey, wonderBoxSessionId)
      }
    }
  }
}
