/*
 * Responds to a dialog click by cancelling the stored SslErrorHandler when it is not null, so the
 * load that hit the SSL error stops. It then calls the activity's j with its a field and sets its
 * j field to true. Last, it passes the dialog and the clicked button to SensorsData's dialog
 * tracking.
 */
package app.web.auth;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import com.bytedance.sdk.open.aweme.authorize.ui.BaseWebAuthorizeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class WebAuthSslDismissListener implements DialogInterface.OnClickListener {
    public final BaseWebAuthorizeActivity activity;
    public final SslErrorHandler sslHandler;

    public WebAuthSslDismissListener(BaseWebAuthorizeActivity activity, SslErrorHandler sslHandler) {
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
