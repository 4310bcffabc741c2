/*
 * Deferred zero-argument function whose kind, fixed at construction, decides what invoke does with
 * the stored argument. Kinds 0 to 4 each return the result of a single call made on the argument.
 * Any other kind treats the argument as a LoginXViewModel, passes it a new ReloadParams and
 * returns Unit.
 */
package app.feature;

import bs.GalleryMediaReader;

import com.braze.Braze;
import com.braze.ui.actions.UriAction;

import com.lorretor.crossplatform.auth.feature.v2.LoginXViewModel;

import reload.ReloadParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyAction implements Function0 {

    public final int kind;
    public final Object argument;

    public LazyAction(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    public final Object invoke() {
        switch(kind) {
            case 0: {
                // The value the gallery reader yields is cast to MediaFileDeleter, so a reader
                // that yields another type throws ClassCastException.
                MediaFileDeleter mediaFileDeleter = (MediaFileDeleter) ((GalleryMediaReader)argument).get();
                return mediaFileDeleter;
            }
            case 1: {
                // For kind 1 the argument must be a Throwable, or this cast fails before the call.
                Object campaignTooltipView = Braze.D((Throwable)argument);
                return campaignTooltipView;
            }
            case 2: {
                Object uriAction = UriAction.k((UriAction)argument);
                return uriAction;
            }
            case 3: {
                Object campaignTooltipView = com.braze.managers.l0.a(argument);
                return campaignTooltipView;
            }
            case 4: {
                Object campaignTooltipView = com.braze.managers.w.d((com.braze.models.n)argument);
                return campaignTooltipView;
            }
        }

        ((LoginXViewModel)argument).g(new ReloadParams());
        Unit u = Unit.INSTANCE;
        return u;
    }
}
