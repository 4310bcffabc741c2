package app.core.common.ui.list.items

import android.view.View
import com.lorretor.common.ui.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/** A list row with a spinner, shown while the next page loads. */
class LoadingItem : Item<GroupieViewHolder>() {
  override fun getLayout(): Int = R.layout.item_list_loading

  override fun bind(viewHolder: GroupieViewHolder, position: Int) = Unit

  override fun createViewHolder(itemView: View): GroupieViewHolder = GroupieViewHolder(itemView)
}
