package analytics5

import android.os.Build
import app.devicemonitor.DeviceTierUtil
import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto

class DeviceTierHolder(
  private val deviceTierUtil: DeviceTierUtil
) {

  /**
   * The tier is computed once, on first access.
   */
  val deviceTierLazy = lazy {
      // total memory converted from bytes to MiB
      val totalMemory = deviceTierUtil.getMemoryInfo()?.let { it.totalMem / 1048576.0 }
      // non-positive readings are reported as absent
      val cpuFrequency = DeviceTierUtil.getMaxCpuFrequencyMhz().takeIf { it > 0 }?.toDouble()
      // Fields left null are not filled in here.
      AnalyticsEventAnalyticsProto.HardwareInfo(
          cpuClockSpeed = cpuFrequency,
          cpuLogicalCores = Runtime.getRuntime().availableProcessors(),
          cpuModel = Build.MODEL,
          totalSystemMemory = totalMemory
      )
  }
}
