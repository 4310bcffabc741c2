/*
 * Holds one argument and an int id and, on invoke, performs one of six actions on that argument.
 * The actions are Braze SDK calls, starting analytics setup in a coroutine, building a dialog
 * launcher for an activity, or asking a help screen's view model to reload.
 */
package app.dispatch;

import android.content.Intent;

import analytics.AnalyticsInitCoroutine;
import analytics.AnalyticsTrackerImpl;

import com.braze.Braze;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeFileUtils;
import com.lorretor.crossplatform.help.v2.HelpXV2ViewModel;

import coroutines.CoroutineBuilders;
import reload.ReloadParams;
import appupdate.AppUpdateActivityView;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiActionSupplier implements Function0 {
    public final Object $arg;
    public final int $id;

    public MultiActionSupplier(Object obj, int i) {
        this.$id = i;
        this.$arg = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return BrazeNotificationUtils.w((Integer) this.$arg);
            case 1:
                AnalyticsTrackerImpl analyticsTrackerImpl = (AnalyticsTrackerImpl) this.$arg;
                // Each invoke starts a new AnalyticsInitCoroutine in the tracker's own scope, so
                // invoking twice launches the setup twice.
                return CoroutineBuilders.launch(analyticsTrackerImpl.scope, null, new AnalyticsInitCoroutine(analyticsTrackerImpl, null), 3);
            case 2:
                return Braze.j1((Intent) this.$arg);
            case 3:
                return BrazeFileUtils.f((File) this.$arg);
            case 4:
                AppUpdateActivityView appUpdateActivityView = (AppUpdateActivityView) this.$arg;
                return appUpdateActivityView.dialogLauncherFactory.create(appUpdateActivityView.activity);
            // Covers id 5 and any other unlisted id. It asks the view model to reload with fresh
            // ReloadParams, then returns Unit.INSTANCE because Function0 must hand back an Object.
            default:
                ((HelpXV2ViewModel) this.$arg).onReloadRequested(new ReloadParams());
                return Unit.INSTANCE;
        }
    }
}
