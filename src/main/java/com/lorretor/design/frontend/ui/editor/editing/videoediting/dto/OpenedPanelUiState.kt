/*
 * Models the one open panel of the video editor as a sealed set of three singleton states, each
 * tied to a Panel value; Jackson reads and writes them polymorphically by a short type name.
 */
package com.lorretor.design.frontend.ui.editor.editing.videoediting.dto

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
@JsonSubTypes(
  JsonSubTypes.Type(name = "A", value = OpenedPanelUiState.FiltersPanelUiState::class),
  JsonSubTypes.Type(name = "D", value = OpenedPanelUiState.SpeedPanelUiState::class),
  JsonSubTypes.Type(name = "E", value = OpenedPanelUiState.ToolbarUiState::class)
)
/**
 * The panel tag is ignored in JSON because the type name written to "A?" already identifies the
 * subtype.
 */
sealed class OpenedPanelUiState(@field:JsonIgnore val panel: Panel) {

  object FiltersPanelUiState : OpenedPanelUiState(panel = Panel.FILTERS_PANEL)

  object SpeedPanelUiState : OpenedPanelUiState(panel = Panel.SPEED_PANEL)

  object ToolbarUiState : OpenedPanelUiState(panel = Panel.TOOLBAR)

  enum class Panel {
    FILTERS_PANEL,
    SPEED_PANEL,
    TOOLBAR
  }
}
