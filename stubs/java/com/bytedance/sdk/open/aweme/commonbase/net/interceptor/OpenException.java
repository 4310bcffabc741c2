// Stand-in for the Douyin open SDK's network error (the SDK is not served).
package com.bytedance.sdk.open.aweme.commonbase.net.interceptor;

public class OpenException extends Exception {
  public OpenException(String message) { super(message); }
}
