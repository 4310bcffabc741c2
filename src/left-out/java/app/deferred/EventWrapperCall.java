/*
 * Defers one of three calls on a single argument, chosen by caseId: two Braze storage helpers that
 * take it as a String, or, for any other caseId, building a new LottieFrameRenderer from it as a
 * LayerConfig.
 */
package app.deferred;

import app.video.LayerConfig;
import app.video.LottieLayerSet;

import kotlin.jvm.functions.Function0;

public final class EventWrapperCall implements Function0 {

    public final int caseId;
    public final Object first;

    public EventWrapperCall(Object obj,int i) {
        this.caseId = i;
        this.first = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.j1_2.e((String) this.first);
            case 1:
                return com.braze.storage.y1_2.b((String) this.first);
            default:
                return new LottieLayerSet.LottieFrameRenderer((LayerConfig) this.first);
        }
    }

}
