/*
 * Builds a DataPacket from the current time, the device id and a stored sequence number, read
 * while holding the PayLogger.SequenceLock class monitor. If any step throws, a second packet is
 * built with an empty id, zero time and zero sequence. The method returns null only if that second
 * build fails too.
 */
package payment.launch;

import android.content.Context;

import app.device2.DeviceIdProvider;
import logging.PayLogger;
import packet.DataPacket;
import packet.OrderExtras;
import packet.StringPayload;

public final class OrderInfoFactory {

    public static DataPacket createOrderInfo() {
        try {
            long now = System.currentTimeMillis();
            DeviceIdProvider devIdProvider = DeviceIdProvider.getInstance();
            String deviceId = devIdProvider.getDeviceId();
            StringPayload strPayload = new StringPayload(deviceId);
            Context context = (Context) DeviceIdProvider.getInstance().context;
            long sequenceNumber;
            synchronized (PayLogger.SequenceLock.class) {
                sequenceNumber = PayLogger.SequenceStore.getLong(context, "alipay_cashier_ap_seq_v");
            }
            OrderExtras orderExtras = new OrderExtras();
            // The short cast keeps the low 16 bits, so a stored 70000 becomes 4464.
            return DataPacket.createPacket("", now, strPayload, (short) sequenceNumber, orderExtras);
        } catch (Exception e) {

        }
        // Fallback packet with empty values
        try {
            StringPayload strPayload2 = new StringPayload("");
            OrderExtras orderExtras2 = new OrderExtras();
            return DataPacket.createPacket("", 0L, strPayload2, (short) 0, orderExtras2);
        } catch (Exception ex2) {
            return null;
        }
    }
}
