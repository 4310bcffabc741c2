package app.bridge2;

import app.injection.CaptchaPrefsFactory;
import app.rpc.json.RpcJsonCodec;

import calllog.CallLogSink;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds service Options pairing the RPC JSON codec with a new CallLogSink per call.
 */
public final class ComposerFactory implements Factory {
    public final Provider<RpcJsonCodec> connectionProvider;

    public ComposerFactory(CaptchaPrefsFactory connectionProvider) {
        this.connectionProvider = connectionProvider;
    }

    @Override
    public Object get() {
        RpcJsonCodec connection = (RpcJsonCodec) this.connectionProvider.get();
        // Each options object gets its own CallLogSink; sinks are not shared.
        return new BaseCrossplatformService.Options(connection, new CallLogSink());
    }
}
