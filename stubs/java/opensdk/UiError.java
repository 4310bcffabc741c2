// Stand-in for part of the QQ open SDK (not served); only the members the app's QQ sign-in calls.
package opensdk;

/** A QQ SDK call's error: its code and message. */
public final class UiError {
  public final int errorCode;
  public final String errorMessage;

  public UiError(int errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }
}
