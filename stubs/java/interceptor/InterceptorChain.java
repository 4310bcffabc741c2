// Stand-in for the Douyin open SDK's interceptor chain (the SDK is not served): runs the
// interceptor at its index with a chain that starts at the next one.
package interceptor;

import com.bytedance.sdk.open.aweme.commonbase.net.interceptor.OpenException;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;

import java.util.List;

public final class InterceptorChain {
  private final List<RequestInterceptor> interceptors;
  private final int index;
  private final OpenHostRequest request;

  public InterceptorChain(List<RequestInterceptor> interceptors, int index, OpenHostRequest request) {
    this.interceptors = interceptors;
    this.index = index;
    this.request = request;
  }

  public OpenHostRequest getRequest() { return request; }

  public OpenHostResponse proceed(OpenHostRequest request) throws Exception {
    if (index >= interceptors.size()) {
      throw new OpenException("no interceptor answered " + request.getUrl());
    }
    return interceptors.get(index).intercept(new InterceptorChain(interceptors, index + 1, request));
  }
}
