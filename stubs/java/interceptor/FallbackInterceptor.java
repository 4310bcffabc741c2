// Stand-in for the Douyin open SDK's last interceptor (the SDK is not served): reached only when no
// interceptor before it answered, it fails the request.
package interceptor;

import com.bytedance.sdk.open.aweme.commonbase.net.interceptor.OpenException;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;

public final class FallbackInterceptor implements RequestInterceptor {
  @Override
  public OpenHostResponse intercept(InterceptorChain chain) throws Exception {
    throw new OpenException("no interceptor answered " + chain.getRequest().getUrl());
  }
}
