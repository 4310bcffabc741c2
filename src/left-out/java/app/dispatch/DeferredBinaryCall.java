package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.braze.enums.DataStoreKey;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.DataStoreProvider;
import com.braze.ui.actions.UriAction;
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import telemetry.trace.SpanExtensionsKt;
import telemetry.trace.TraceSpan;

/**
 * Deferred call that captures two values; {@code kind} selects which helper receives them.
 *
 * - `kind == 0`: [BrazePushReceiver.Companion.y] with the Intent and a String.
 * - `kind == 1`: logs the completed handshake and passes the captured span on.
 * - `kind == 2`: [DataStoreProvider.d] with a DataStoreKey and a Long.
 * - `kind == 3`: [com.braze.storage.m2.a] with a Context and an m2_2 instance.
 * - any other kind: [UriAction.g] with a Uri and a Bundle.
 */
public final class DeferredBinaryCall implements Function0 {
    /**
     * Read only inside invoke; no kind outside 0 to 3 has its own case, so any such value reaches
     * the default branch instead of failing.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredBinaryCall(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override public Object invoke() {
        switch (kind) {
            // Note the order: first is the String and second the Intent, the reverse of the
            // argument order passed to y.
            case 0: return BrazePushReceiver.Companion.y(
                    (Intent) second,
                    (String) first);
            case 1: {
                WebXMessageBusNegotiator.log.debug("handshake completed");
                // Kind 1 ignores first entirely; only second is read, and it must be a TraceSpan
                // or the cast throws ClassCastException.
                SpanExtensionsKt.markSuccess((TraceSpan) second);
                return Unit.INSTANCE;
            }
            case 2: return DataStoreProvider.d(
                    (DataStoreKey) first,
                    (Long) second);
            // Both casts run before the call, so a wrong type in either slot fails with
            // ClassCastException here, not inside the helper.
            case 3: return com.braze.storage.m2.a(
                    (Context) first,
                    (com.braze.storage.m2) second);
            // Reached for every kind not 0 to 3, including negative values.
            default: return UriAction.g(
                    (Uri) first,
                    (Bundle) second);
        }
    }
}
