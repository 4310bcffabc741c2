/*
 * Inflates the offline overlay layout into this ConstraintLayout, keeps its view binding, calls
 * retryAction on each retry button click, and makes the overlay layout visible on creation.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorretor.common.ui.R
import com.lorretor.common.ui.databinding.OverlayOfflineBinding

class OfflineOverlayView(context: Context, retryAction: () -> Unit) : ConstraintLayout(context){
    val binding: OverlayOfflineBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.overlay_offline, this, false)
        addView(view)
        binding = OverlayOfflineBinding.bind(view)

        binding.retryButton.setOnClickListener {
            retryAction()
        }

        binding.layoutOverlayOffline.visibility = View.VISIBLE
    }
}
