package shared.app.dimensions.custom.ui

import com.lorretor.doctype.UnitDimensions
import com.lorretor.doctype.dto.DoctypeV2Proto.Units

/** The size being entered, the units the spinner offers (in its order) and whether width and height keep their ratio. */
data class CustomDimensionsUiState(
  val dimensions: UnitDimensions,
  val availableUnits: List<Units>,
  val lockProportions: Boolean,
)
