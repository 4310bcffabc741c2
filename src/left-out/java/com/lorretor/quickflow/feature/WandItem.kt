/*
 * A list item built from the item_create_wand layout, set up once when its view holder is created.
 * A click on the root calls wandClickedListener, and the grey background is sized to an itemSize
 * square. Per-position binding does nothing, and d delegates to q_3.
 */
package com.lorretor.quickflow.feature

import android.view.View
import android.view.ViewGroup
import com.lorretor.quickflow.feature.databinding.ItemCreateWandBinding
import com.xwray.groupie.GroupieViewHolder
import g.s.a.k.a
import g.s.a.k.b

class WandItem(
val wandClickedListener: () -> Unit,
val itemSize: Int
) : a<ItemCreateWandBinding>() {
    override fun j(): Int = com.lorretor.quickflow.feature.R.layout.item_create_wand

    override fun o(
        binding: ItemCreateWandBinding,
        position: Int
    ) {
        // Nothing to bind; the views are set up when the view holder is created.
    }

    override fun r(view: View): ItemCreateWandBinding {
        return ItemCreateWandBinding.bind(view)
    }

    override fun q_3(itemView: View): b<ItemCreateWandBinding> {
        val viewHolder: b<ItemCreateWandBinding> = super.q_3(itemView)

        with(viewHolder.f) {
            root.setOnClickListener { wandClickedListener() }

            val lp: ViewGroup.LayoutParams = greyBackground.layoutParams
            // Width and height both take itemSize, so the background is square. For example,
            // itemSize 120 gives 120 by 120.
            lp.width = itemSize
            lp.height = itemSize
        }
        return viewHolder
    }

    /**
     * The id is the layout resource id, so every WandItem has the same id.
     */
    override fun i(): Long = j().toLong()


    override fun d(view: View): GroupieViewHolder {
        return q_3(view)
    }
}
