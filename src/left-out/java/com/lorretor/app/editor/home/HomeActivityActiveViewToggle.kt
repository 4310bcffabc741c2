/*
 * Deactivates the old tab view, then activates the new one; a null view or one that is not a
 * TabViewHost is skipped.
 */
package com.lorretor.app.editor.home

import android.view.View
import shared.app.editor.ui.home.TabViewHost

internal object HomeActivityActiveViewToggle : Function2<View?, View, Unit> {

  override fun invoke(oldView: View?, newView: View) {
    (oldView as? TabViewHost)?.setActive(false)
    (newView as? TabViewHost)?.setActive(true)
  }
}
