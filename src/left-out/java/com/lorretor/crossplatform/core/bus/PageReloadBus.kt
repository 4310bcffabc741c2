package com.lorretor.crossplatform.core.bus

import gv.b1_2
import gv.d1_2

class PageReloadBus {

  val reloadEvents: b1_2 = d1_2.b(1, 5)

  /**
   * Actions published on reloadEvents.
   */
  sealed class PageReloadAction {
    // A null hash code excludes no activity.
    data class Reload(val activityHashCodeToExclude: Int?) :
      PageReloadAction()
    data object Recreate : PageReloadAction()
  }
}
