package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.VariableBindingProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@Suppress(
    "MagicNumber",
    "FunctionMaxLength",
    "ClassName",
    "UNCHECKED_CAST",
    "RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "PropertyName",
    "PrivatePropertyName",
    "LocalVariableName",
    "RemoveRedundantQualifierName",
    "unused"
)
public class DocumentContentPageProto {
  /**
   * Text is non-null, so JSON without "A" cannot produce an instance, while a missing "B" gives a
   * null style.
   */
  public data class TextPlaceholderProto
  private constructor(
    @get:JsonProperty("A")
    public val text: String,
    @get:JsonProperty("B")
    public val style: String?
  ) {
    // copySafe forwards every field to the generated copy, so callers get data-class copy
    // behaviour while the constructor stays private.
    public fun copySafe(text: String = this.text, style: String? = this.style):
        TextPlaceholderProto = this.copy(text, style)

    // toString prints only style and leaves text out, so placeholder text never reaches logs; keep
    // text out when adding fields.
    public override fun toString(): String = StringBuilder().append("${this::class.java.simpleName}{").
            apply {
              append("style=${style}")
            }.append("}").toString()

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") text: String, @JsonProperty("B") style: String?):
          TextPlaceholderProto = TextPlaceholderProto(text, style)

      // Code builds instances through invoke, where style defaults to null; JSON goes through
      // fromJson, where text is required.
      public operator fun invoke(text: String, style: String? = null): TextPlaceholderProto =
          TextPlaceholderProto(text, style)
    }
  }

  public data class TextElementVariableReferencesProto
  private constructor(
    @get:JsonProperty("A")
    public val top: VariableBindingProto?,
    @get:JsonProperty("B")
    public val left: VariableBindingProto?,
    @get:JsonProperty("D")
    public val width: VariableBindingProto?,
    @get:JsonProperty("C")
    public val height: VariableBindingProto?,
    @get:JsonProperty("a")
    public val text: VariableBindingProto?,
    @get:JsonProperty("k")
    public val datasetFieldId: VariableBindingProto?,
    @get:JsonProperty("e")
    public val contentWidth: VariableBindingProto?,
    @get:JsonProperty("f")
    public val contentHeight: VariableBindingProto?,
    @get:JsonProperty("g")
    public val charactersUntouched: VariableBindingProto?
  ) {
    public fun copySafe(
      top: VariableBindingProto? = this.top,
      left: VariableBindingProto? = this.left,
      width: VariableBindingProto? = this.width,
      height: VariableBindingProto? = this.height,
      text: VariableBindingProto? = this.text,
      datasetFieldId: VariableBindingProto? = this.datasetFieldId,
      contentWidth: VariableBindingProto? = this.contentWidth,
      contentHeight: VariableBindingProto? = this.contentHeight,
      charactersUntouched: VariableBindingProto? = this.charactersUntouched
    ): TextElementVariableReferencesProto = this.copy(top, left, width, height, text, datasetFieldId,
        contentWidth, contentHeight, charactersUntouched)

    public companion object {
      @JvmStatic
      @JsonCreator
      public fun fromJson(
        @JsonProperty("A") top: VariableBindingProto?,
        @JsonProperty("B") left: VariableBindingProto?,
        @JsonProperty("D") width: VariableBindingProto?,
        @JsonProperty("C") height: VariableBindingProto?,
        @JsonProperty("a") text: VariableBindingProto?,
        @JsonProperty("k") datasetFieldId: VariableBindingProto?,
        @JsonProperty("e") contentWidth: VariableBindingProto?,
        @JsonProperty("f") contentHeight: VariableBindingProto?,
        @JsonProperty("g") charactersUntouched: VariableBindingProto?
      ): TextElementVariableReferencesProto = TextElementVariableReferencesProto(top, left, width,
          height, text, datasetFieldId, contentWidth, contentHeight, charactersUntouched)

      // Every binding defaults to null, so a bare call yields a holder with no variable references
      // at all.
      public operator fun invoke(
        top: VariableBindingProto? = null,
        left: VariableBindingProto? = null,
        width: VariableBindingProto? = null,
        height: VariableBindingProto? = null,
        text: VariableBindingProto? = null,
        datasetFieldId: VariableBindingProto? = null,
        contentWidth: VariableBindingProto? = null,
        contentHeight: VariableBindingProto? = null,
        charactersUntouched: VariableBindingProto? = null
      ): TextElementVariableReferencesProto = TextElementVariableReferencesProto(top, left, width,
          height, text, datasetFieldId, contentWidth, contentHeight, charactersUntouched)
    }
  }
}
