/*
 * Captures one target and a kind. Kinds 0 and 1 pass the target as a String to static calls, while
 * any other kind starts a coroutine for a SafeStreamingFileClient target.
 */
package app.deferred3;

import com.braze.BrazeUser;

import app.coroutines.CoroutineLauncher;
import app.media3.SafeStreamingFileClient;

import kotlin.jvm.functions.Function0;

public final class LazyFetch implements Function0 {
    public final int kind;
    public final java.lang.Object target;

    public LazyFetch(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.Object target = this.target;
        switch (dispatch) {
            case 0:
                return BrazeUser.w((java.lang.String) target);
            case 1:
                return com.braze.triggers.utils.c.b((java.lang.String) target);
            default:
                // Launches a ClientProviderCoroutine bound to the client in the client's own
                // pulpScope, passing the trailing null and 3 unchanged. The launch result becomes
                // invoke's result.
                return CoroutineLauncher.launch(((SafeStreamingFileClient) target).pulpScope, null, new SafeStreamingFileClient.ClientProviderCoroutine((SafeStreamingFileClient) target, null), 3);
        }
    }
}
