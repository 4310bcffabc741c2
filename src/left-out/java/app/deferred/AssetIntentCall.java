/*
 * Defers one of three actions, chosen by caseId, until invoke runs: a Braze storage helper taking
 * a Context, opening the system notification settings for this app, or a Braze in-app message
 * preparer taking a zipped-asset HTML message and a String.
 */
package app.deferred;

import android.content.Context;
import android.content.Intent;

import app.snackbar.ContextHolder;

import com.braze.models.inappmessage.IInAppMessageZippedAssetHtml;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AssetIntentCall implements Function0 {

    public final int caseId;
    public final Object first;
    public final Object second;

    public AssetIntentCall(int i, Object obj, Object obj2) {

        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.v2.a((Context) this.first, (com.braze.storage.v2) this.second);
            case 1:
                io.reactivex.SingleEmitter emitter = (io.reactivex.SingleEmitter) this.first;
                ContextHolder holder = (ContextHolder) this.second;
                // Success is signalled before the settings screen is requested, so subscribers get
                // TRUE even if startActivity then throws.
                emitter.onSuccess(Boolean.TRUE);
                // getClass() throws NullPointerException for a null holder before its context is
                // read.
                holder.getClass();
                Intent addFlags = new Intent().setAction("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", holder.context.getPackageName());
                holder.context.startActivity(addFlags.addFlags(268468224));
                return Unit.INSTANCE;
            default:
                return BackgroundInAppMessagePreparer.a((IInAppMessageZippedAssetHtml) this.first, (String) this.second);
        }
    }

}
