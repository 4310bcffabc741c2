package app.webview2;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The WebView provider's reading of a picker's answer (its single data URI), which Robolectric's WebView has no
 * provider for.
 */
@Implements(WebChromeClient.FileChooserParams.class)
public class ShadowFileChooserParams {
  @Implementation
  protected static Uri[] parseResult(int resultCode, Intent data) {
    return data == null || data.getData() == null ? null : new Uri[] {data.getData()};
  }
}
