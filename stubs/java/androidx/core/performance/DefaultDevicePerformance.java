/*
 * Stand-in for androidx.core:core-performance (not served by the registry this build reaches):
 * the device's own declared media performance class, as the library's default implementation reads it.
 */
package androidx.core.performance;

import android.os.Build;

public final class DefaultDevicePerformance implements DevicePerformance {
  @Override
  public int getMediaPerformanceClass() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Build.VERSION.MEDIA_PERFORMANCE_CLASS : 0;
  }
}
