/*
 * Defers one of four actions until invoke(), chosen by kind, and casts arg to the type that action
 * needs. Kind 0 calls request() on the CameraOpenerImpl's permission helper and returns Unit. Kind
 * 1 builds a LayerComposition. Kind 2 passes the BrazeConfig to Braze.k1, and any other kind
 * passes the string to UriAction.a; both return the call's result.
 */
package app.camera;

import app.video.LayerComposition;
import app.video.RecentOperationsContinuation;

import com.braze.Braze;
import com.braze.configuration.BrazeConfig;
import com.braze.ui.actions.UriAction;
import com.lorretor.crossplatform.localmedia.ui.CameraOpenerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThunkFunction implements Function0 {
    public final int kind;
    public final Object arg;

    public ThunkFunction(Object obj, int kind) {
        this.kind = kind;
        this.arg = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((CameraOpenerImpl) this.arg).permissionHelper.request();
                return Unit.INSTANCE;
            case 1:
                RecentOperationsContinuation recentOperationsContinuation = (RecentOperationsContinuation) this.arg;
                // The scene and program are read when invoke() runs, not when the thunk is built.
                return new LayerComposition(recentOperationsContinuation.scene.layers, recentOperationsContinuation.scene.resultDurationUs, recentOperationsContinuation.scene.backgroundColor, recentOperationsContinuation.program);
            case 2:
                return Braze.k1((BrazeConfig) this.arg);
            default:
                return UriAction.a((String) this.arg);
        }
    }
}
