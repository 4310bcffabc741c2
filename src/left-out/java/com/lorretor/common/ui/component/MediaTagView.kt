/*
 * Frame layout that inflates a tag layout into itself and binds its five child views. During
 * construction it places a credits icon on the end side of the price text according to layout
 * direction. hideChildren collapses every child.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.app.common.ui.databinding.TagTypeBinding
import com.lorretor.common.ui.R

class MediaTagView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * The three tag kinds: Free with no data, Currency with already formatted text, and Credits
     * with an integer amount.
     */
    sealed class TagType {
        object Free : TagType()
        data class Currency(val formattedText: String) : TagType()
        data class Credits(val amount: Int) : TagType()
    }

    private val binding: TagTypeBinding

    init {
        // A non-null root with no attachToRoot argument attaches the inflated views directly to
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.tag_type, this)
        // Each lookup throws a NullPointerException naming the missing resource, so the layout
        // must contain all five ids.
        val binding = TagTypeBinding(
                this,
                findViewById(R.id.currency_view) ?: throw java.lang.NullPointerException("Missing required view with ID: " + resources.getResourceName(
                    R.id.currency_view)),
                findViewById(R.id.free_view) ?: throw java.lang.NullPointerException("Missing required view with ID: " + resources.getResourceName(
                    R.id.free_view)),
                findViewById(R.id.price_view) ?: throw java.lang.NullPointerException("Missing required view with ID: " + resources.getResourceName(
                    R.id.price_view)),
                findViewById(R.id.pro_view) ?: throw java.lang.NullPointerException("Missing required view with ID: " + resources.getResourceName(
                    R.id.pro_view)),
                findViewById(R.id.unlimited_view) ?: throw java.lang.NullPointerException("Missing required view with ID: " + resources.getResourceName(
                    R.id.unlimited_view)))
        // The credits icon goes at the end side of the price text
        if (ViewCompat.getLayoutDirection(binding.priceView) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            // In RTL the left slot is the end side.
            binding.priceView.setCompoundDrawablesWithIntrinsicBounds(
                    VectorDrawableCompat.create(
                        binding.priceView.getResources(),
                        R.drawable.ic_credits,
                        null
                    ), null, null, null
                )
        } else {
            // In LTR the right slot is the end side.
            binding.priceView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, VectorDrawableCompat.create(
                        binding.priceView.getResources(),
                        R.drawable.ic_credits,
                        null
                    ), null
                )
        }

        // Assigned last, after the icon is set up through the local binding.
        this.binding = binding
    }

    /**
     * Sets every direct child to GONE, so none of them takes space.
     */
    fun hideChildren() {
        (0 until childCount)
            .map { getChildAt(it) }
            .forEach { it.visibility = View.GONE }
    }
}
