/*
 * Builds a HardwarePerf snapshot of the current device from the memory info returned by
 * deviceTierUtil, the runtime's processor count and the maximum CPU frequency reported by
 * DeviceTierUtil. Byte and megahertz readings are turned into gigabytes and gigahertz rounded
 * half-up to two decimals.
 */
package com.lorretor.devicemonitor

import app.devicemonitor.DeviceTierUtil
import app.update.TimeUpdateCondition
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.pow

class HardwarePerfCollector(
    val deviceTierUtil: DeviceTierUtil,
    val refreshDeviceDataConditional: TimeUpdateCondition
) {
    /**
     * Filled during construction, so creating the collector already queries the device.
     */
    var hardwarePerf = buildHardwarePerf()

    fun buildHardwarePerf(): ClientInfoProto.HardwarePerf {
        val memoryInfo = deviceTierUtil.getMemoryInfo()
        // Absent memory info gives 0.0 rather than null for both RAM fields.
        val totalRam = memoryInfo?.totalMem?.bytesToGigabytes() ?: 0.0
        val availableRam = memoryInfo?.availMem?.bytesToGigabytes() ?: 0.0

        return ClientInfoProto.HardwarePerf(
            totalCoreCount = Runtime.getRuntime().availableProcessors(),
            efficientCoreCount = null,
            highestCoreSpeed = DeviceTierUtil.getMaxCpuFrequencyMhz().takeIf { it > 0 }?.megahertzToGigahertz(),
            lowestCoreSpeed = null,
            totalRam = totalRam,
            availableRam = availableRam,
            effectiveNetworkType = null
        )
    }

    companion object {
        val bytesPerGigabyte = 1024.0.pow(3)
        private fun Long.bytesToGigabytes() = toDouble().bytesToGigabytes()
        /**
         * Uses binary gigabytes: 3,000,000,000 bytes divided by 1,073,741,824 is about 2.794,
         * stored as 2.79.
         */
        private fun Double.bytesToGigabytes() = BigDecimal(this / bytesPerGigabyte)
            .setScale(2, RoundingMode.HALF_UP)
            .toDouble()
        private fun Int.megahertzToGigahertz() = BigDecimal(this / 1000.0)
            .setScale(2, RoundingMode.HALF_UP)
            .toDouble()
    }

}
