/*
 * Forwards each design-share callback, together with a target component that may be null, straight
 * to HomeViewModel.onDesignShared without adding any logic of its own.
 */
package com.lorretor.app.editor.home

import android.content.ComponentName
import com.lorretor.analytics.share.DesignSharedInfo
import shared.app.editor.ui.home.HomeViewModel

internal class HomeActivityDesignSharedHandler(
  private val viewModel: HomeViewModel
) : Function2<DesignSharedInfo, ComponentName?, Unit> {

  override fun invoke(sharedInfo: DesignSharedInfo, component: ComponentName?) {
    viewModel.onDesignShared(sharedInfo, component)
  }
}
