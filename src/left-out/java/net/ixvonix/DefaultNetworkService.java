/*
 * Implements OpenNetworkService with calls that do no network work. newCall wraps the request in a
 * StubNetCall, and executing it yields a failure response with code -1, the request's URL, empty
 * headers and an attached exception.
 */
package net.ixvonix;

import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders;

public final class DefaultNetworkService implements OpenNetworkService {

    @Override
    public final IOpenHostNetCall newCall(OpenHostRequest request) {
        StubNetCall call = new StubNetCall();
        call.request = request;
        return call;
    }

    public final class StubNetCall implements IOpenHostNetCall{
        public OpenHostRequest request;

        @Override
        public final void cancel() {
        }

        @Override
        public final OpenHostResponse execute() {
            // The request field must be set, as newCall does, or getUrl throws
            // NullPointerException.
            return new OpenHostResponse(-1, "please implement OpenNetworkService", request.getUrl(),  OpenNetHeaders.empty, null,new Exception("please implement OpenNetworkService"));
        }

        @Override
        public final OpenHostRequest getRequest() {
            return request;
        }
    }
}
