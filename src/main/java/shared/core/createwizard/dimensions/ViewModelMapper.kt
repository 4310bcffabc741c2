package shared.core.createwizard.dimensions

import com.lorretor.common.feature.editor.EditDocumentInfo
import com.lorretor.doctype.UnitDimensions
import io.reactivex.functions.Function

/** The size entered on the custom size screen, as the new design it opens. */
class ViewModelMapper(private val viewModel: CustomDimensionsViewModel) : Function<UnitDimensions, EditDocumentInfo> {
  override fun apply(dimensions: UnitDimensions): EditDocumentInfo = viewModel.editDocumentInfo(dimensions)
}
