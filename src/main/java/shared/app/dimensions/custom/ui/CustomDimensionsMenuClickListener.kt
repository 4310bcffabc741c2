package shared.app.dimensions.custom.ui

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.lorretor.custom.dimensions.ui.CustomDimensionView
import com.lorretor.custom.dimensions.ui.R

/** The custom size toolbar's menu: Done hands the entered size on. */
class CustomDimensionsMenuClickListener(private val view: CustomDimensionView) : Toolbar.OnMenuItemClickListener {
  override fun onMenuItemClick(item: MenuItem): Boolean {
    if (item.itemId != R.id.done) return false
    view.viewModel.done()
    return true
  }
}
