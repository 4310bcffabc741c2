/*
 * Wraps one of three deferred actions as a Kotlin Function0, chosen by caseId and run only when
 * invoke is called. The two untyped arguments are cast at that point, so a wrong pairing fails
 * then with ClassCastException. Cases 0 and 1 pass both arguments to Braze static methods, and
 * every other caseId opens a configured web address.
 */
package app.deferred;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.webview.CrossplatformDependencies;

import com.braze.Braze;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityStorageCall implements Function0 {

    public final int caseId;
    public final Object first;
    public final Object second;

    public ActivityStorageCall(int i, Object obj, Object obj2) {

        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return com.braze.storage.t1.a((Context) this.first, (com.braze.storage.t1) this.second);
            case 1:
                return Braze.E1((String) this.first, (String) this.second);
            default:
                // For any caseId besides 0 and 1, the first argument must be
                // CrossplatformDependencies and the second the Activity that launches the link.
                CrossplatformDependencies deps = (CrossplatformDependencies) this.first;
                Activity activity = (Activity) this.second;
                Uri parse = Uri.parse(deps.crossplatformConfig.url);
                Intent intent = new Intent("android.intent.action.VIEW").setData(parse);
                activity.startActivity(intent);
                // The VIEW request is sent before this activity closes; if startActivity throws,
                // finish is never reached.
                activity.finish();
                return Unit.INSTANCE;
        }
    }

}
