/*
 * Produces a value chosen only by kind, with no captured arguments. Kinds 0 through 5 each call a
 * different no-argument static method, and any other kind returns the fixed PageLocation.INVOICE
 * constant.
 */
package app.deferred3;

import com.braze.Braze;
import com.braze.models.inappmessage.MessageButton;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.support.ValidationUtils;
import com.braze.ui.contentcards.BrazeContentCardUtils;

import app.pages.PageLocation;

import kotlin.jvm.functions.Function0;

public final class LazyDefaultValue implements Function0 {
    public final int kind;

    public LazyDefaultValue(int kind) {
        this.kind = kind;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (this.kind) {
            case 0:
                return Braze.l1();
            case 1:
                return ValidationUtils.d();
            case 2:
                return com.braze.triggers.managers.f.e();
            case 3:
                return BrazeContentCardUtils.a();
            case 4:
                return MessageButton.c();
            case 5:
                return BrazeProperties.d();
            // The default also catches negative kinds and anything above 5, so an out-of-range
            // kind yields INVOICE rather than an error.
            default:
                return PageLocation.INVOICE;
        }
    }
}
