/*
 * Passes the splash view to ActivityUtilsKt.removeSplashScreen when the platform reports the
 * splash screen's exit.
 */
package app.snackbar;

import android.window.SplashScreen;
import android.window.SplashScreenView;

public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {

    @Override
    public final void onSplashScreenExit(SplashScreenView splashScreenView) {
        ActivityUtilsKt.removeSplashScreen(splashScreenView);
    }
}
