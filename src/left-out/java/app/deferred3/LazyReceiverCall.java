/*
 * Defers one of four actions on a single untyped target, chosen by kind. These are a boot-receiver
 * call on an Intent, a settings-menu toggle on a LocalVideoPlayerView, a communication call on an
 * ArrayList, or completing a CallbackSource emitter.
 */
package app.deferred3;

import android.content.Intent;
import android.view.View;

import com.braze.BrazeBootReceiver;
import com.lorretor.crossplatform.ui.views.video.LocalVideoPlayerView;
import com.lorretor.crossplatform.ui.views.video.SettingsMenuView;

import java.util.ArrayList;

import app.callbacks.CallbackSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyReceiverCall implements Function0 {
    public final int kind;
    public final java.lang.Object target;

    public LazyReceiverCall(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final java.lang.Object invoke() {
        int dispatch = this.kind;
        java.lang.Object target = this.target;
        switch (dispatch) {
            case 0:
                return BrazeBootReceiver.a((Intent) target);
            case 1:
                LocalVideoPlayerView localVideoPlayerView = (LocalVideoPlayerView) target;
                View view = localVideoPlayerView.settingsMenu;
                // The toggle acts only in debugMenuMode; otherwise the menu visibility is left as
                // it is, and Unit is still returned.
                if (localVideoPlayerView.debugMenuMode) {
                    // A menu that is INVISIBLE counts as not visible, so this call makes it
                    // VISIBLE.
                    if (view.getVisibility() == View.VISIBLE) {
                        view.setVisibility(View.GONE);
                        SettingsMenuView.logger.e("Settings menu hidden");
                    } else {
                        view.setVisibility(View.VISIBLE);
                        SettingsMenuView.logger.e("Settings menu shown");
                    }
                }
                return Unit.INSTANCE;
            case 2:
                return com.braze.communication.f.a((ArrayList) target);
            default:
                ((CallbackSource.CompletableEmitter) target).onSuccess(java.lang.Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
