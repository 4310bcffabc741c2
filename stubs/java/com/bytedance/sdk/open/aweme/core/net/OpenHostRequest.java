// Stand-in for the Douyin open SDK's network request (the SDK is not served): URL, method, headers
// and body, built the way the event uploader builds it. Host common parameters add the SDK
// context's client key as the query parameter client_key, once one is set.
package com.bytedance.sdk.open.aweme.core.net;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OpenHostRequest {
  private final String url;
  private final String method;
  private final Map<String, String> headers;
  private final OpenRequestBody body;

  OpenHostRequest(Builder builder) {
    String url = builder.url;
    String clientKey = DouYinSdkContext.inst().getClientKey();
    if (builder.hostCommonParams && !TextUtils.isEmpty(clientKey)) {
      url = Uri.parse(url).buildUpon().appendQueryParameter("client_key", clientKey).build().toString();
    }
    this.url = url;
    this.method = builder.method;
    this.headers = builder.headers;
    this.body = builder.body;
  }

  public String getUrl() { return url; }
  public String getMethod() { return method; }
  public Map<String, String> getHeaders() { return headers; }
  public OpenRequestBody getBody() { return body; }

  public static final class Builder {
    private final String url;
    private String method = "GET";
    private final Map<String, String> headers = new LinkedHashMap<>();
    private OpenRequestBody body;
    private boolean hostCommonParams;

    public Builder(String url) { this.url = url; }

    public Builder post(OpenRequestBody body) {
      this.method = "POST";
      this.body = body;
      return this;
    }

    public Builder addHeader(String name, String value) {
      headers.put(name, value);
      return this;
    }

    public Builder addHostCommonParams(boolean add) {
      this.hostCommonParams = add;
      return this;
    }

    public OpenHostRequest build() { return new OpenHostRequest(this); }
  }
}
