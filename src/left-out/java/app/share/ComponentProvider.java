/*
 * Builds a ShareTargetRouter on every get() from WeChat and Kakao share configs, a streaming file
 * client and fresh helper objects.
 */
package app.share;

import dispatchers.DispatchersProvider;
import dagger.internal.Provider;
import app.media4.ImageDecoding;
import app.media3.ServiceFactory;
import app.media3.StreamingFileClient;

public final class ComponentProvider implements Provider {

    public final ShareSwitchingProvider hostProvider;
    public final ShareDependencyProvider innerProvider;

    public final Provider<StreamingFileClient> taskProvider;

    public ComponentProvider(ShareSwitchingProvider startupTask_Provider, ShareDependencyProvider startupTaskConfiguration_Factory, ServiceFactory startupTasks_Provider) {
        this.hostProvider = startupTask_Provider;
        this.innerProvider = startupTaskConfiguration_Factory;
        // Raw cast to a typed Provider; the StreamingFileClient type is checked only when get()
        // passes the value to the router.
        this.taskProvider = (Provider) startupTasks_Provider;
    }

    /**
     * Providers are resolved in argument order: WeChat config first, then the Kakao config, then
     * the file client.
     */
    @Override
    public final Object get() {
        // The hostProvider and innerProvider results are cast, so they must yield
        // WeChatShareConfig and KakaoShareConfig. The decoder and dispatchers are new on every
        // call.
        return new ShareTargetRouter(
                (WeChatShareConfig) hostProvider.get(),
                (KakaoShareConfig) innerProvider.get(),
                taskProvider.get(),
                new ImageDecoding(),
                new DispatchersProvider()
        );
    }
}
