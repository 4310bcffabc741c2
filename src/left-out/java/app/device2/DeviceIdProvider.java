/*
 * Lazily created shared holder. getDeviceId casts the context field to an Android Context on each
 * call and passes it, with null, to the device-id reader.
 */
package app.device2;

import android.content.Context;

import deviceid.DeviceIdReader;

public final class DeviceIdProvider {

    public static DeviceIdProvider instance;
    public Object context;

    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            instance = new DeviceIdProvider();
        }
        return instance;
    }

    public String getDeviceId() {
        return DeviceIdReader.read((Context) context, null);
    }
}
