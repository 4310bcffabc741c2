/*
 * Stand-in for androidx.core:core-performance (not served by the registry this build reaches):
 * the DevicePerformance interface the hardware-information bridge service reads.
 */
package androidx.core.performance;

/** The device's media performance class. */
public interface DevicePerformance {
  /** The media performance class (an SDK level such as 31), or 0 when the device declares none. */
  int getMediaPerformanceClass();
}
