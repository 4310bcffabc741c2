// Stand-in for part of the QQ open SDK (not served); only the members the SDK set-up calls.
package sdkreport;

public final class SdkReporter {
  private static final SdkReporter INSTANCE = new SdkReporter();

  public static SdkReporter getInstance() {
    return INSTANCE;
  }

  /** Usage reports are not sent here. */
  public void report(String appId, String method, String detail) {
  }
}
