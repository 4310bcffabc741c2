/*
 * Provider with two build recipes over three shared provider fields, picked by which constructor
 * ran. Mode 0 combines a crash logger, an export context and a token provider into
 * LocalVideoRoutes. Mode 1 combines an activity, a deep-link navigator and an Impl into
 * RequireLoggedInBehavior. Each get() reads the providers again and returns a new object.
 */
package app.feature;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.RequireLoggedInBehavior;
import app.injection2.Impl;
import app.video.export.VideoCrashLogger;

import dagger.internal.Provider;

import navigation.DeepLinkNavigator;

public final class MultiActivityFactory implements Provider {

    // Selects which object get() builds; set by the constructor used.
    public final int mode;
    /**
     * Each field's role depends on mode: providerB supplies the token provider in mode 0 but the
     * activity in mode 1.
     */
    public final Provider providerB;
    public final Provider providerC;
    public final Provider providerD;

    /**
     * Mode-0 constructor. providerC and providerD must be these concrete factory types because
     * get() casts them back before calling them.
     */
    public MultiActivityFactory(tracking.ProviderFactory providerC, ProviderFactory providerD, Provider providerB) {
        mode = 0;
        this.providerC = providerC;
        this.providerD = providerD;
        this.providerB = providerB;
    }

    public final Object get() {
        switch(mode) {
            case 0: {
                VideoCrashLogger videoCrashLogger = (VideoCrashLogger)((tracking.ProviderFactory)providerC).get();
                VideoExportContext exportContext = (VideoExportContext)((ProviderFactory)providerD).get();
                LocalVideoTokenProvider tokenProvider = (LocalVideoTokenProvider)providerB.get();
                LocalVideoRoutes routes = new LocalVideoRoutes(videoCrashLogger, exportContext, tokenProvider);
                return routes;
            }
            // Only the second constructor reaches this branch, and it sets mode to 1.
            default: {
                AppCompatActivity activity = (AppCompatActivity)providerB.get();
                DeepLinkNavigator navigator = (DeepLinkNavigator)providerC.get();
                Impl impl = (Impl)providerD.get();
                RequireLoggedInBehavior behavior = new RequireLoggedInBehavior(activity, navigator, impl);
                return behavior;
            }
        }
    }

    /**
     * Mode-1 constructor. Its plain Provider parameters differ from the mode-0 constructor's, and
     * that difference is what lets overload resolution pick the mode.
     */
    public MultiActivityFactory(Provider providerB, Provider providerC, Provider providerD) {
        mode = 1;
        this.providerB = providerB;
        this.providerC = providerC;
        this.providerD = providerD;
    }
}
