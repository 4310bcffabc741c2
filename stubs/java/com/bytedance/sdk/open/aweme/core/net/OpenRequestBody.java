// Stand-in for the Douyin open SDK's request body type (the SDK is not served): a content type and
// the bytes sent.
package com.bytedance.sdk.open.aweme.core.net;

public abstract class OpenRequestBody {
  public abstract String getContentType();

  public abstract byte[] getBytes();
}
