/*
 * Jackson-mapped in-app message with a required message, first button and its action, plus an
 * optional title and second button; the JSON names button1 and button2 map to the positive and
 * negative fields.
 */
package com.lorretor.inappmessage.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class InAppMessage(
    @JsonProperty("title")
    val title: String? = null,
    @JsonProperty("message")
    val message: String,
    @JsonProperty("button1Title")
    val positiveButton: String,
    @JsonProperty("button1Action")
    val positiveButtonAction: InAppMessageAction,
    @JsonProperty("button2Title")
    val negativeButton: String? = null,
    @JsonProperty("button2Action")
    val negativeButtonAction: InAppMessageAction? = null
)
