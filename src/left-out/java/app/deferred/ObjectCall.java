/*
 * Holds an untyped value and a selector. invoke casts the value to the type its chosen branch
 * expects, so each selector must be paired with a matching object or the cast throws
 * ClassCastException.
 */
package app.deferred;

import android.webkit.WebView;

import app.export4.VideoRendererLimits;

import com.braze.ui.UserJavascriptInterfaceBase;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView$messageWebView$6;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on an object; the target is chosen by {@code switching_field}.
 */
public final class ObjectCall implements Function0 {
    public final int switching_field;
    public final Object value;

    public ObjectCall(Object obj, int i) {
        this.switching_field = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return com.braze.storage.d1_2.b((com.braze.models.k) this.value);
            case 1:
                return com.braze.dispatch.g.a((com.braze.storage.b2) this.value);
            case 2:
                return UserJavascriptInterfaceBase.H((String) this.value);
            case 3:
                // Reads the capability limit, truncates the Number to an int and boxes it as a
                // Double: a limit of 7.9 gives 7.0.
                return Double.valueOf(((Number) ((VideoRendererLimits) this.value).capabilities.limit.getValue()).intValue());
            default:
                return InAppMessageHtmlBaseView$messageWebView$6.f((WebView.HitTestResult) this.value);
        }
    }
}
