/*
 * Runs an OpenHostRequest through a chain of interceptors and turns any exception into an error
 * response rather than throwing. The static interceptors list is shared by all callers: execute
 * copies it, adds a CoreInterceptor and a FallbackInterceptor after the copied entries, and starts
 * the chain at index 0. getInstance lazily creates one shared instance.
 */
package net.ixvonix;

import android.content.Context;

import com.bytedance.sdk.open.aweme.commonbase.net.interceptor.OpenException;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders;

import interceptor.CoreInterceptor;
import interceptor.FallbackInterceptor;
import interceptor.InterceptorChain;
import interceptor.RequestInterceptor;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OpenHostNetwork {
    public static volatile OpenHostNetwork instance;
    /**
     * A copy-on-write list lets interceptors be added from other threads while execute copies a
     * snapshot of it.
     */
    public static volatile CopyOnWriteArrayList<RequestInterceptor> interceptors = new CopyOnWriteArrayList<>();

    static {
        new ConcurrentHashMap<>();
    }

    public static OpenHostResponse execute(OpenHostRequest request) {
        OpenHostResponse err;
        try {
           // Registered interceptors run first, followed by the built-in ones.
           LinkedList list=new LinkedList<>();
           // This public volatile field can be set to null, and then only the two added
           // interceptors run.
           if(interceptors!=null){
               list.addAll(interceptors);
           }
           list.add(new CoreInterceptor());
           list.add(new FallbackInterceptor());
           InterceptorChain chain= new InterceptorChain(list,0,request);
           OpenHostResponse result= chain.proceed(request);
           return result;
        }catch (Exception e){
            // An OpenException gives code 0 and no message; any other exception gives code -1 with
            // its message. Both keep the request URL, empty headers and the exception itself.
            if(e instanceof OpenException){
                err= new OpenHostResponse(0,null,request.getUrl(), OpenNetHeaders.empty,null,e);
            }else {
                err= new OpenHostResponse(-1,e.getMessage(),request.getUrl(),OpenNetHeaders.empty,null,e);
            }
            app.util.DebugLog.logThrowable("",e);
        }
        return err;
    }

    public static OpenHostNetwork getInstance(Context context){
        // The first check avoids locking once an instance exists; the second, inside the lock,
        // stops two threads from both creating one. volatile makes the stored instance visible to
        // other threads.
        if(instance==null){
            synchronized (OpenHostNetwork.class){
                if(instance==null) {
                    OpenHostNetwork network=new OpenHostNetwork();
                    context.getApplicationContext();
                    instance=network;
                }
            }
        }
        return instance;
    }
}
