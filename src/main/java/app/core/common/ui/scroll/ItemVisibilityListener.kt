package app.core.common.ui.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Calls [onLastItemVisible] when a scroll shows the list's last item (the list asks for its next page). */
class ItemVisibilityListener(
  private val layoutManager: LinearLayoutManager,
  private val onLastItemVisible: () -> Unit,
) : RecyclerView.OnScrollListener() {
  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    val count = layoutManager.itemCount
    if (count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1) onLastItemVisible()
  }
}
