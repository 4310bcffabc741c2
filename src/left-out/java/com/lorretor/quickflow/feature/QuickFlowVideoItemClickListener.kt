/*
 * Forwards a click to the model's onErrorAction and passes the model's videoUrl.
 */
package com.lorretor.quickflow.feature

import android.view.View

class QuickFlowVideoItemClickListener(private val binding: QuickFlowVideoModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.onErrorAction.accept(binding.videoUrl)
    }
}
