package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both fields are non-null, so JSON missing "A" or "B" cannot produce an instance through
 * fromJson.
 */
data class PageNumberSettingsProto
private constructor(
    @get:JsonProperty("A")
    val text: DocumentContentItemProto.PageNumberTextProto,

    @get:JsonProperty("B")
    val elementSettings: DocumentContentElementProto.ElementPageNumberSettingsProto
) {

    fun copySafe(
        text: DocumentContentItemProto.PageNumberTextProto = this.text,
        elementSettings: DocumentContentElementProto.ElementPageNumberSettingsProto = this.elementSettings
    ): PageNumberSettingsProto =
        copy(text = text, elementSettings = elementSettings)

    companion object {

        // Jackson maps key "A" to text and "B" to elementSettings; the same keys are written by
        // the getters, so renaming a property does not change the JSON.
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A")
            text: DocumentContentItemProto.PageNumberTextProto,

            @JsonProperty("B")
            elementSettings: DocumentContentElementProto.ElementPageNumberSettingsProto
        ): PageNumberSettingsProto {
            return PageNumberSettingsProto(text, elementSettings)
        }

        // Unlike MarkerProto, no defaults: callers must pass both parts explicitly.
        operator fun invoke(
            text: DocumentContentItemProto.PageNumberTextProto,
            elementSettings: DocumentContentElementProto.ElementPageNumberSettingsProto
        ): PageNumberSettingsProto {
            return PageNumberSettingsProto(text, elementSettings)
        }
    }
}
