/*
 * Adapts the SDK's OpenNetworkService hook to the app's HttpClient. Each request becomes an
 * OpenHostNetCall on one client that is built lazily and shared across calls.
 */
package app.network3;

import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;

import http.HttpClient;

public final class OpenHostNetworkService implements OpenNetworkService {
  public HttpClient client;

  @Override
  public final IOpenHostNetCall newCall(OpenHostRequest request) {
    // The client is built with default builder settings on the first call and reused for every
    // later one.
    if (client == null) {
      HttpClient.HttpClientBuilder builder = new HttpClient.HttpClientBuilder();
      client = new HttpClient(builder);
    }
    return new OpenHostNetCall(client, request);
  }
}
