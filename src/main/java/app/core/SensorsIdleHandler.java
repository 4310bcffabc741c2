/*
 * Defers start-up of the in-app message and analytics clients until the message queue this handler
 * is added to goes idle. It then starts them in a fixed order: the geTuiManager, then
 * SensorsFocusAPI with a popup listener bound to the same manager, then four trackers.
 */
package app.core;

import android.os.MessageQueue;

import com.sensorsdata.sf.core.SFConfigOptions;
import com.sensorsdata.sf.core.SensorsFocusAPI;

import app.camera.SensorsPopupListener;
import app.inappmessage.SensorsFocusManager;

public final class SensorsIdleHandler implements MessageQueue.IdleHandler {

    public final AnalyticsDependencies owner;

    @Override // android.os.MessageQueue.IdleHandler
    public final boolean queueIdle() {
        AnalyticsDependencies analyticsDependencies = this.owner;
        SensorsFocusManager sensorsFocusManager = analyticsDependencies.inAppMessageHandler;
        sensorsFocusManager.geTuiManager.onStart();
        SensorsFocusAPI.startWithConfigOptions(sensorsFocusManager.context, new SFConfigOptions("https://sfo.tenant.example:8202/api/v2").setPopupListener(new SensorsPopupListener(sensorsFocusManager)));
        analyticsDependencies.getuiAnalyticsTracker.initialize();
        analyticsDependencies.douyinWrapper.initialize();
        analyticsDependencies.miviliaWrapper.initialize();
        analyticsDependencies.tordeRexTracker.initialize();
        // Returning false removes this handler from the queue, so the start-up runs once rather
        // than on every idle period.
        return false;
    }

    public SensorsIdleHandler(AnalyticsDependencies analyticsDependencies) {
        this.owner = analyticsDependencies;
    }
}
