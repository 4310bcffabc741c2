// Stand-in for the Douyin open SDK's network response (the SDK is not served): status code and
// message, the request URL, headers, body and the error of a failed call.
package com.bytedance.sdk.open.aweme.core.net;

public final class OpenHostResponse {
  public final int code;
  public final String message;
  public final String url;
  public final OpenNetHeaders headers;
  public final OpenResponseBody body;
  public final Throwable throwable;

  public OpenHostResponse(int code, String message, String url, OpenNetHeaders headers,
      OpenResponseBody body, Throwable throwable) {
    this.code = code;
    this.message = message;
    this.url = url;
    this.headers = headers;
    this.body = body;
    this.throwable = throwable;
  }

  public boolean isSuccessful() { return code >= 200 && code < 300; }
  public String getMessage() { return message; }
  public OpenResponseBody getBody() { return body; }
  public Throwable getThrowable() { return throwable; }
}
