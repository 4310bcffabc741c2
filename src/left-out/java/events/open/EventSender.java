/*
 * Sends a named analytics event with optional JSON parameters through an OpenEventService obtained
 * from OpenServiceManager. Callers fill an EventParams, then call send. An empty name makes send
 * return at once; otherwise the parameters are copied into a fresh JSONObject on a thread pool and
 * passed to sendEventV3, and any failure there is swallowed.
 */
package events.open;

import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.core.OpenEventService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;

import java.util.Iterator;

import app.util2.CommonUtils;
import app.util2.DebugLog;
import app.util2.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventSender {
    public static final class EventParams {
        public JSONObject data;

        /**
         * Null values are dropped, and the backing object is only created on the first non-null
         * put, so params with no puts leave data null.
         */
        public final void put(String key, Object value) {
            try {
                if (value == null) {
                    return;
                }
                if (data == null) {
                    data = new JSONObject();
                }
                data.put(key, value);
            } catch (JSONException e) {
            }
        }
    }

    public static volatile OpenEventService sdkService;
    public final String eventName;
    public final EventParams params;

    public EventSender(String eventName, EventParams params) {
        this.eventName = eventName;
        this.params = params;
    }

    /**
     * 发送事件
     */
    public final void send() {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        EventBus.postToThreadPool(new Runnable() {
            @Override
            public final void run() {
                try {
                    JSONObject eventParams;

                    eventParams = new JSONObject();

                    // Keys are copied one at a time, so an error partway stops the copy but the
                    // keys already copied are still sent.
                    JSONObject data = params.data;
                    if (data != null) {
                        try {
                            Iterator<String> it = data.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                eventParams.put(key, data.get(key));
                            }
                        } catch (Throwable e) {
                        }
                    }

                    // The lookup repeats on every send and overwrites the static field, so a null
                    // result also clears an earlier service.
                    sdkService = OpenServiceManager.getInst().getService(OpenEventService.class);
                    OpenEventService service = sdkService;
                    if (service == null) {
                        if (CommonUtils.isChinaExternalBuild()) {
                            DebugLog.logDebug("OpenEvent", "please implement OpenEventService");
                        }
                    } else {
                        service.sendEventV3(eventName, eventParams);
                    }
                } catch (Throwable e) {
                }
            }
        });
    }
}
