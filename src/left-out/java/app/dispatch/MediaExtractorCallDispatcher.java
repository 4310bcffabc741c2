/*
 * Selects one of four calls by a fixed index and returns its result. Only branch 2 constructs
 * something here: a new android MediaExtractor on every invoke.
 */
package app.dispatch;

import android.media.MediaExtractor;

import com.braze.push.BrazeNotificationStyleFactory;

import kotlin.jvm.functions.Function0;

public final class MediaExtractorCallDispatcher implements Function0 {
    public final int index;

    public MediaExtractorCallDispatcher(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ((BrazeNotificationStyleFactory.Companion) null).l();
            case 1:
                return com.braze.requests.framework.g.f();
            case 2:
                return new MediaExtractor();
            // Index 3 and any other unmatched value reach this call.
            default:
                return com.braze.managers.r.a();
        }
    }
}
