/*
 * Answers hardware queries from the cross-platform bridge about memory, CPU, device model, SoC,
 * GPU and storage. Memory, CPU and storage processors come from the capability delegate wrapping a
 * lambda. Device model, SoC and GPU are hand-written Processor objects held in private fields and
 * returned by getters. The SoC processor exists only on Android 12 and above; otherwise
 * getSocInformation is null. Values that cannot be read are generally sent as null or left out
 * instead of failing the call.
 */
package com.lorretor.crossplatform.common.plugin

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.StatFs
import app.bridge2.BaseCrossplatformService
import capabilities.capability
import com.lorretor.crossplatform.dto.HardwareInformationHostServiceClientProto.HardwareInformationService
import com.lorretor.crossplatform.dto.HardwareInformationProto.GetCpuInformationRequest
import com.lorretor.crossplatform.dto.HardwareInformationProto.GetCpuInformationResponse
import com.lorretor.crossplatform.dto.HardwareInformationProto.GetDeviceModelRequest
import com.lorretor.crossplatform.dto.HardwareInformationProto.GetDeviceModelResponse
import com.lorretor.crossplatform.dto.HardwareInformationProto.GetGpuInformationRequest
import com.lorretor.crossplatform.dto.HardwareInformationProto.GetGpuInformationResponse
import com.lorretor.crossplatform.dto.HardwareInformationProto.GetMemoryAvailableRequest
import com.lorretor.crossplatform.dto.HardwareInformationProto.GetMemoryAvailableResponse
import com.lorretor.crossplatform.dto.HardwareInformationProto.GetMemoryTotalRequest
import com.lorretor.crossplatform.dto.HardwareInformationProto.GetMemoryTotalResponse
import com.lorretor.crossplatform.dto.HardwareInformationProto.GetSocInformationRequest
import com.lorretor.crossplatform.dto.HardwareInformationProto.GetSocInformationResponse
import com.lorretor.crossplatform.dto.HardwareInformationProto.GetStorageAvailableRequest
import com.lorretor.crossplatform.dto.HardwareInformationProto.GetStorageAvailableResponse
import com.lorretor.crossplatform.dto.HardwareInformationProto.GpuVersionInformation
import com.lorretor.crossplatform.dto.HardwareInformationProto.GpuVersionType
import app.devicemonitor.DeviceTierUtil
import androidx.core.performance.DevicePerformance
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback

class HardwareInformationServiceImpl(
  private val deviceTierUtil: DeviceTierUtil,
  private val devicePerformance: DevicePerformance,
  private val context: Context,
  options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), HardwareInformationService {
  override val getMemoryTotal: Processor<GetMemoryTotalRequest, GetMemoryTotalResponse> by capability { _: GetMemoryTotalRequest, _: CallContext? ->
    val memInfo = deviceTierUtil.getMemoryInfo()
    // Total memory is null when getMemoryInfo returns null.
    GetMemoryTotalResponse(memInfo?.totalMem)
  }

  override val getMemoryAvailable: Processor<GetMemoryAvailableRequest, GetMemoryAvailableResponse> by capability { _: GetMemoryAvailableRequest, _: CallContext? ->
      val memInfo = deviceTierUtil.getMemoryInfo()
      GetMemoryAvailableResponse(memInfo?.availMem)
    }

  override val getCpuInformation: Processor<GetCpuInformationRequest, GetCpuInformationResponse> by capability { _: GetCpuInformationRequest, _: CallContext? ->
      val coresCount = Runtime.getRuntime().availableProcessors()
      // A frequency of zero or less is treated as unknown and sent as null.
      val maxCpuFrequency = DeviceTierUtil.getMaxCpuFrequencyMhz().takeIf { it > 0 }
      GetCpuInformationResponse(coresCount, maxCpuFrequency)
    }

  private class DeviceModelProcessor : Processor<GetDeviceModelRequest, GetDeviceModelResponse> {
    override fun process(
      request: GetDeviceModelRequest,
      callback: ResultCallback<GetDeviceModelResponse>,
      callContext: CallContext?
    ) {
      callback.onResult(GetDeviceModelResponse(Build.MANUFACTURER, Build.MODEL), null)
    }
  }

  /**
   * The getter reads a field initialised further down, so it returns the processor only once
   * construction has passed that initialiser.
   */
  override val getDeviceModel: Processor<GetDeviceModelRequest, GetDeviceModelResponse>
    get() = deviceModel

  private val deviceModel = DeviceModelProcessor()

  private class SocInformationProcessor :
    Processor<GetSocInformationRequest, GetSocInformationResponse> {
    override fun process(
      request: GetSocInformationRequest,
      callback: ResultCallback<GetSocInformationResponse>,
      callContext: CallContext?
    ) {
      callback.onResult(GetSocInformationResponse(Build.SOC_MANUFACTURER, Build.SOC_MODEL), null)
    }
  }

  /**
   * Build.SOC_MANUFACTURER and Build.SOC_MODEL exist only from API level 31, so older devices get
   * no processor.
   */
  private val socInformation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    SocInformationProcessor()
  } else {
    null
  }

  override val getSocInformation: Processor<GetSocInformationRequest, GetSocInformationResponse>?
    get() = socInformation

  private val gpuInformation = object : Processor<GetGpuInformationRequest, GetGpuInformationResponse> {
    override fun process(
      request: GetGpuInformationRequest,
      callback: ResultCallback<GetGpuInformationResponse>,
      callContext: CallContext?
    ) {
      // A performance class of zero or less is dropped, leaving only the OpenGL ES entry.
      val performanceClass = devicePerformance.mediaPerformanceClass.takeIf { it > 0 }
      val performanceClassInformation = performanceClass?.let {
        GpuVersionInformation(
          GpuVersionType.PERFORMANCE_CLASS,
          performanceClass.toString()
        )
      }

      // The upper 16 bits hold the major version, the lower 16 bits the minor version.
      val openGLESVersion = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .deviceConfigurationInfo.reqGlEsVersion
      // reqGlEsVersion packs major and minor versions; 0x00030002 gives major 3 and minor 2, so
      // the string is 3.2.
      val openGLESVersionInformation = "${(openGLESVersion and 0xffff0000.toInt()) shr 16}" +
        ".${openGLESVersion and 0x0000ffff}"
      // listOfNotNull keeps the performance class first when present, and the OpenGL ES entry is
      // always included.
      callback.onResult(GetGpuInformationResponse(listOfNotNull(performanceClassInformation, GpuVersionInformation(GpuVersionType.OPENGL_ES, openGLESVersionInformation))), null)
    }
  }

  override val getGpuInformation: Processor<GetGpuInformationRequest, GetGpuInformationResponse>
    get() = gpuInformation

  override val getStorageAvailable: Processor<GetStorageAvailableRequest, GetStorageAvailableResponse> by capability { _: GetStorageAvailableRequest, _: CallContext? ->
    val dirAvailableBytes = runCatching {
      StatFs(deviceTierUtil.diskDir.absolutePath).availableBytes
    }.getOrNull()
    return@capability GetStorageAvailableResponse(dirAvailableBytes)
  }
}
