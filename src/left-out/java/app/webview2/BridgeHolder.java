/*
 * Wraps one BitmapPoolProvider so BridgeFactory can reach it through the bridgeProvider field.
 */
package app.webview2;

import app.injection.BitmapPoolProvider;

public final class BridgeHolder {
    public final BitmapPoolProvider bridgeProvider;

    public BridgeHolder( BitmapPoolProvider bridgeProvider) {
        this.bridgeProvider = bridgeProvider;
    }

}
