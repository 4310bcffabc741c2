/*
 * Collects the session's BLE scan and, for each emitted list, replaces session.scope.value with a
 * map keyed by deviceIdHashHex.
 */
package app.ble

import gv.FlowCollector
import app.bluetooth2.AdmiralDevice

class ScanCollector(
    private val session: CastSetupSession,
) {
    suspend operator fun invoke() {
        session.bleManager.scanner
            .scan()
            .collect(ScanResultEmitter(session))
    }

    private class ScanResultEmitter(
        private val session: CastSetupSession,
    ) : FlowCollector<List<AdmiralDevice>> {
        /**
         * Devices that share a hash collapse to the last one in the list.
         */
        override suspend fun emit(value: List<AdmiralDevice>) {
            // Publish the latest scan results keyed by device id hash.
            session.scope.value = value.associateBy { it.deviceIdHashHex }
        }
    }
}
