package shared.app.dimensions.custom.ui

import app.localization.LocalizedStringFormatter
import com.lorretor.custom.dimensions.ui.R
import com.lorretor.doctype.UnitDimensions
import com.lorretor.doctype.dto.DoctypeV2Proto.Units
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The custom size form: [CustomDimensionView][com.lorretor.custom.dimensions.ui.CustomDimensionView] edits
 * [uiStateSubject]; Done hands the size on through [openEditor] when the editor takes it, else through [outOfRange].
 */
class CustomDimensionsViewModel(private val strings: LocalizedStringFormatter) {

  val uiStateSubject: BehaviorSubject<CustomDimensionsUiState> = BehaviorSubject.create()
  val closeSubject: PublishSubject<Unit> = PublishSubject.create()
  private val openEditorSubject = PublishSubject.create<UnitDimensions>()
  private val outOfRangeSubject = PublishSubject.create<SizeRange>()

  /** The form was left without a size. */
  val cancel: Observable<Unit> = closeSubject.hide()

  /** The size entered, each time Done is pressed with both sides inside the range of their units. */
  val openEditor: Observable<UnitDimensions> = openEditorSubject.hide()

  /** The range of the units, each time Done is pressed with a side outside it. */
  val outOfRange: Observable<SizeRange> = outOfRangeSubject.hide()

  /** The size a design may have, in one unit. */
  data class SizeRange(val min: Double, val max: Double, val units: Units)

  /** Shows [dimensions] first; a state already shown (the screen was recreated) stays. */
  fun start(dimensions: UnitDimensions) {
    if (!uiStateSubject.hasValue()) {
      uiStateSubject.onNext(CustomDimensionsUiState(dimensions, AVAILABLE_UNITS, lockProportions = false))
    }
  }

  fun done() {
    val dimensions = uiStateSubject.value?.dimensions ?: return
    val range = rangeOf(dimensions.units)
    if (dimensions.width in range.min..range.max && dimensions.height in range.min..range.max) {
      openEditorSubject.onNext(dimensions)
    } else {
      outOfRangeSubject.onNext(range)
    }
  }

  /** The other side when one side goes from [from] to [to], keeping their ratio; a side of 0 keeps [other]. */
  fun scaleProportionally(from: Double, to: Double, other: Double): Double =
    if (from == 0.0) other else other * to / from

  fun unitsLabel(units: Units): String = strings.formatString(
    when (units) {
      Units.PIXELS -> R.string.custom_dimensions_units_px
      Units.INCHES -> R.string.custom_dimensions_units_in
      Units.MILLIMETERS -> R.string.custom_dimensions_units_mm
      Units.CENTIMETERS -> R.string.custom_dimensions_units_cm
    }
  )

  companion object {
    val AVAILABLE_UNITS = listOf(Units.PIXELS, Units.INCHES, Units.MILLIMETERS, Units.CENTIMETERS)

    fun rangeOf(units: Units) = when (units) {
      Units.PIXELS -> SizeRange(UnitDimensions.MIN_SIZE_DIP, UnitDimensions.MAX_SIZE_DIP, units)
      Units.INCHES -> SizeRange(UnitDimensions.MIN_SIZE_IN, UnitDimensions.MAX_SIZE_IN, units)
      Units.MILLIMETERS -> SizeRange(UnitDimensions.MIN_SIZE_MM, UnitDimensions.MAX_SIZE_MM, units)
      Units.CENTIMETERS -> SizeRange(UnitDimensions.MIN_SIZE_CM, UnitDimensions.MAX_SIZE_CM, units)
    }
  }
}
