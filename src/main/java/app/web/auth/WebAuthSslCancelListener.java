/*
 * Handles a dialog button click for an SSL error. If an SslErrorHandler was given it is cancelled,
 * so that load does not go on; a null handler is skipped. The listener then calls the activity's j
 * with its a field, sets its j field to true, and reports the dialog and button to SensorsData
 * tracking, in that order.
 */
package app.web.auth;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.bytedance.sdk.open.aweme.authorize.ui.BaseWebAuthorizeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class WebAuthSslCancelListener implements DialogInterface.OnClickListener {
    public final BaseWebAuthorizeActivity activity;
    public final SslErrorHandler sslHandler;

    public WebAuthSslCancelListener(BaseWebAuthorizeActivity activity, SslErrorHandler sslHandler) {
        this.activity = activity;
        this.sslHandler = sslHandler;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(DialogInterface dialog, int which) {
        SslErrorHandler sslErrorHandler = this.sslHandler;
        if (sslErrorHandler != null) {
            sslErrorHandler.cancel();
        }

        BaseWebAuthorizeActivity baseWebAuthorizeActivity = this.activity;
        baseWebAuthorizeActivity.j(baseWebAuthorizeActivity.a);
        baseWebAuthorizeActivity.j = true;
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
