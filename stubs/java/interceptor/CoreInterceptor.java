// Stand-in for the Douyin open SDK's core interceptor (the SDK is not served): sends the request
// over OkHttp and answers with the status, message and body. The open platform's host is not
// reached here: the request goes to the same path and query at the API origin setting
// (api.config.ApiConfig.fromSettings()).
package interceptor;

import api.config.ApiConfig;

import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders;
import com.bytedance.sdk.open.aweme.core.net.OpenRequestBody;
import com.bytedance.sdk.open.aweme.core.net.OpenResponseBody;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class CoreInterceptor implements RequestInterceptor {
  private static final OkHttpClient CLIENT = new OkHttpClient();

  @Override
  public OpenHostResponse intercept(InterceptorChain chain) throws Exception {
    OpenHostRequest request = chain.getRequest();
    HttpUrl origin = HttpUrl.get(ApiConfig.fromSettings().getBaseUrl());
    HttpUrl url = HttpUrl.get(request.getUrl()).newBuilder()
        .scheme(origin.scheme()).host(origin.host()).port(origin.port()).build();
    Request.Builder builder = new Request.Builder().url(url);
    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    OpenRequestBody body = request.getBody();
    builder.method(request.getMethod(),
        body == null ? null : RequestBody.create(body.getBytes(), MediaType.get(body.getContentType())));
    try (Response response = CLIENT.newCall(builder.build()).execute()) {
      return new OpenHostResponse(response.code(), response.message(), request.getUrl(), OpenNetHeaders.empty,
          new OpenResponseBody(response.body().string()), null);
    }
  }
}
