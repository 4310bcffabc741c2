/*
 * Sealed set of in-app message button actions that Jackson picks from the JSON "type" field, where
 * "close", "appDetailsSettings" and "feedback" map to these subtypes and "feedback" maps to
 * OpenMarketAction.
 */
package com.lorretor.inappmessage.dto

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
    property = "type"
)
@JsonSubTypes(
    JsonSubTypes.Type(name = "close", value = InAppMessageAction.CloseAction::class),
    JsonSubTypes.Type(name = "appDetailsSettings", value = InAppMessageAction.OpenAppDetailsSettingsAction::class),
    JsonSubTypes.Type(name = "feedback", value = InAppMessageAction.OpenMarketAction::class)
)
sealed class InAppMessageAction {
  object CloseAction: InAppMessageAction()
  object OpenMarketAction: InAppMessageAction()
  object OpenAppDetailsSettingsAction: InAppMessageAction()
}
