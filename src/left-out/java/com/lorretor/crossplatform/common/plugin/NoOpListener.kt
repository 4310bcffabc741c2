package com.lorretor.crossplatform.common.plugin

import callbacks.FragmentCallback

/**
 * Callback that ignores the fragment it receives.
 */
open class NoOpListener : FragmentCallback {
  override fun handle(fragment: androidx.fragment.app.p_2) { }
}
