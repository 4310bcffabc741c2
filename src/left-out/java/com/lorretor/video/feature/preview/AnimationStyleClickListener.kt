/*
 * A click listener that, on any tap of its view, asks the given carousel to select the item at the
 * fixed index the listener was built with.
 */
package com.lorretor.video.feature.preview

import android.view.View
import com.lorretor.common.ui.component.Carousel
import app.core.video.editor.preview.AnimationStyleBinder
import app.core.video.animation.AnimationPickerConfig

class AnimationStyleClickListener(binder: AnimationStyleBinder,
                                  item: AnimationPickerConfig.AnimationPickerItem,
                                  private val carousel: Carousel,
                                  private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        carousel.selectItem(index)
    }
}
