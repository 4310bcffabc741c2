/*
 * Builds a Groupie list row for a page that failed to load: bind sets the message, falling back to
 * the shared load-error string, and shows the retry button only when retrying is allowed, its
 * click calling the given retry lambda.
 */
package app.core.common.ui.list.items

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lorretor.common.ui.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/** A list row telling that a page failed to load, with a retry button when [canRetry]. */
class RetryItem(
  private val canRetry: Boolean = true,
  private val message: String? = null,
  private val retry: () -> Unit,
) : Item<GroupieViewHolder>() {
  override fun getLayout(): Int = R.layout.item_list_retry

  override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    val view = viewHolder.itemView
    view.requireViewById<TextView>(R.id.message).text = message ?: view.context.getString(R.string.list_load_error)
    view.requireViewById<Button>(R.id.retry).apply {
      // GONE rather than INVISIBLE, so a row without retry keeps no empty space where the button
      // would be.
      visibility = if (canRetry) View.VISIBLE else View.GONE
      setOnClickListener { retry() }
    }
  }

  override fun createViewHolder(itemView: View): GroupieViewHolder = GroupieViewHolder(itemView)
}
