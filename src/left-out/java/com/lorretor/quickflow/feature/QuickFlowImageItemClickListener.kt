/*
 * Forwards a click to the model's onErrorAction and passes the model's imageUrl.
 */
package com.lorretor.quickflow.feature

import android.view.View

class QuickFlowImageItemClickListener(private val binding: QuickFlowImageModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.onErrorAction.accept(binding.imageUrl)
    }
}
