package com.sensorsdata.sf.ui.listener;

import com.sensorsdata.sf.ui.view.SensorsFocusActionModel;

/** Stand-in for the Sensors Focus SDK's popup callbacks (the SDK is not served), as the app implements them. */
public interface PopupListener {
    void onPopupClick(String planId, SensorsFocusActionModel actionModel);

    void onPopupClose(String planId);

    void onPopupLoadFailed(String planId, int code, String errorMessage);

    void onPopupLoadSuccess(String planId);
}
