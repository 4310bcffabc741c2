package app.webview2;

import android.webkit.ValueCallback;

/**
 * Accepts a script result and ignores it.
 */
public final class NoOpValueCallback implements ValueCallback<String> {
  @Override
  public final void onReceiveValue(String str) {
  }
}
