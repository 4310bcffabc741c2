package shared.core.createwizard.dimensions

import androidx.lifecycle.ViewModel
import app.core.common.ui.dialog.DialogConfig
import app.localization.LocalizedStringFormatter
import com.lorretor.common.feature.editor.EditDocumentInfo
import com.lorretor.createwizard.feature.R
import com.lorretor.doctype.UnitDimensions
import com.lorretor.document.dto.DocumentBaseProto.Schema
import com.lorretor.document.model.DocumentSource
import io.reactivex.Observable
import shared.app.dimensions.custom.ui.CustomDimensionsViewModel as CustomDimensionsFormViewModel

/** The create wizard's custom size screen: the size form, its dialogs, and the new design the size makes. */
class CustomDimensionsViewModel(
  val customDimensionsViewModel: CustomDimensionsFormViewModel,
  private val strings: LocalizedStringFormatter,
) : ViewModel() {

  /** A size outside the range of its units is answered with a dialog that names the range. */
  fun dialogs(): Observable<DialogConfig> = customDimensionsViewModel.outOfRange.map { range ->
    DialogConfig(
      message = strings.formatString(R.string.custom_dimensions_out_of_range, format(range.min), format(range.max),
        customDimensionsViewModel.unitsLabel(range.units)),
      positiveButton = strings.formatString(R.string.all_ok)
    )
  }

  /** A new blank design of [dimensions], for the web editor. */
  fun editDocumentInfo(dimensions: UnitDimensions): EditDocumentInfo =
    EditDocumentInfo.Blank(DocumentSource.CustomBlank(dimensions, Schema.WEB_2))

  private fun format(value: Double) = if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
}
