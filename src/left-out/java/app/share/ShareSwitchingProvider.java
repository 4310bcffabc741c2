package app.share;

import android.content.Context;

import id.BitmapLoader;
import dagger.internal.Provider;
import app.media4.ImageDecoding;
import app.share2.WechatWrapper;
import app.context.MapWorkerFactory;

import java.util.Map;

public final class ShareSwitchingProvider implements Provider {
    public final int index;
    public final Provider delegate;

    public ShareSwitchingProvider(Provider provider2, int i) {
        this.index = i;
        this.delegate = provider2;
    }

    @Override
    public final Object get() {
        // 0 builds the WeChat config, 1 builds the BitmapLoader, and any other index builds
        // MapWorkerFactory. In that last case the delegate must be a Provider or the cast
        // fails.
        switch (this.index) {
            case 0:
                return new WeChatShareConfig((WechatWrapper) delegate.get());
            case 1:
                return new BitmapLoader((Context) delegate.get(), new ImageDecoding());
            default:
                return new MapWorkerFactory((Map) ((Provider) delegate).get());
        }
    }
}
