/*
 * Function0 that runs one of four actions on the object passed in, chosen by index. The object
 * must be of the type that its index casts it to, or invoke throws ClassCastException.
 */
package app.checkout;

import app.export4.VideoRendererLimits;

import com.lorretor.crossplatform.checkout.feature.CheckoutXViewModel;
import common.model.Dimensions;

import kk.Owner;

import reload.ReloadParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.webkit.WebView;

import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView$messageWebView$6;

// Shared function class; the index selects which action runs on the captured value.
public final class IndexedFunction implements Function0 {
    public final int index;
    public final Object value;

    public IndexedFunction(Object obj, int i) {
        this.index = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            // Asks the view model to reload with fresh ReloadParams and returns Unit.
            case 0:
                ((CheckoutXViewModel) this.value).onReloadRequested(new ReloadParams());
                return Unit.INSTANCE;
            case 1:
                return new Owner.Handle((Owner) this.value);
            case 2:
                VideoRendererLimits videoRendererLimits = (VideoRendererLimits) this.value;
                // Both sides read the same sizeLimit but with different floors: a limit of 10000
                // gives (10000, 24000), and a limit of 5000 gives (8000, 24000).
                return new Dimensions(Math.max(8000.0d, ((Number) videoRendererLimits.sizeLimit.getValue()).doubleValue()), Math.max(24000.0d, ((Number) videoRendererLimits.sizeLimit.getValue()).doubleValue()));
            default:
                return InAppMessageHtmlBaseView$messageWebView$6.a((WebView.HitTestResult) this.value);
        }
    }
}
