package app.webview2;

import android.webkit.ValueCallback;

/**
 * Accepts a script result and ignores it. The cast throws if the value is not a String.
 */
public final class NoOpValueCallback implements ValueCallback {
  @Override
  public final void onReceiveValue(Object obj) {
    String str = (String) obj;
  }
}
