// Stand-in for the Douyin open SDK's request interceptor type (the SDK is not served): one step of
// OpenHostNetwork's chain, which answers the request or hands it on with chain.proceed.
package interceptor;

import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;

public interface RequestInterceptor {
  OpenHostResponse intercept(InterceptorChain chain) throws Exception;
}
