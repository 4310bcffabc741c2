/*
 * Creates a new ObserverWebViewClient around the given list on every create call, holding no state
 * itself.
 */
package app.webview2;

import java.util.ArrayList;

public final class ListHolderFactory implements ObserverWebViewClient.ObserverWebViewClientFactory {
    @Override
    public final ObserverWebViewClient create(ArrayList list) {
        return new ObserverWebViewClient(list);
    }
}
