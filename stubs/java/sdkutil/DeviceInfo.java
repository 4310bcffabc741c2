// Stand-in for part of the QQ open SDK (not served); only the members the SDK set-up calls.
package sdkutil;

/** Cached device facts; the model is kept in memory and in "device_info_file". */
public final class DeviceInfo {
  public String buildModel;

  public static final class Holder {
    public static final DeviceInfo INSTANCE = new DeviceInfo();
  }
}
