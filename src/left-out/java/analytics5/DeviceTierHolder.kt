package analytics5

import app.devicemonitor.DeviceTierUtil
import app.dispatch.HardwareInfoThunk

class DeviceTierHolder(
  private val deviceTierUtil: DeviceTierUtil
) {

  /**
   * The tier is computed once, on first access, by the thunk.
   */
  val deviceTierLazy = lazy(
      HardwareInfoThunk(this, 5)
  )
}
