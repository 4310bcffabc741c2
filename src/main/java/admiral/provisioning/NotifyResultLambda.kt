/*
 * Writes a request to the GATT request characteristic and suspends until the assembled response
 * arrives. invoke builds one pipeline over the client's changes flow. The request is written once
 * collection is active. Only response-characteristic notifications pass, reduced to their raw
 * bytes. Each payload is logged with the awaited command id and sequence, then handed to the
 * assembler. first() returns the first non-null assembly and cancels the collection.
 */
package admiral.provisioning

import ble.gatt.GattNotification
import ble.gatt.GattUuids
import ble.gatt.NotificationAssembler
import ble.gatt.NotificationAssembler.Result as AssembledNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription

class NotifyResultLambda(
    private val session: ProvisioningSession,
    private val bytes: ByteArray,
    private val commandId: Byte,
    private val sequence: Byte,
    private val parser: NotificationAssembler
) : suspend (CoroutineScope) -> AssembledNotification {
    /**
     * The request is written in onSubscription, so collection of the changes flow has already begun. This
     * way a fast reply is not missed before collecting starts.
     */
    override suspend fun invoke(scope: CoroutineScope): AssembledNotification {
        val baseFlow = session.gattClient.changes
        // onSubscription runs the write on every collection, so collecting this pipeline twice
        // would send the request twice.
        val subscribedFlow = baseFlow.onSubscription(WriteNotifyCommand(session, bytes))
        val filterFlow = CommandFilterFlow(subscribedFlow)
        val mapFlow = PayloadMapFlow(filterFlow)
        val onEachAnalysis = LogWaitingNotification(commandId, sequence)
        val analysisFlow = mapFlow.onEach(onEachAnalysis)
        val finalFlow = ParseFrameFlow(analysisFlow, parser)
        // The source is a shared flow, which never completes, so this call suspends until the
        // assembler produces a result.
        return finalFlow.first()
    }

    /**
     * Runs as the onSubscription action. It ignores the collector it receives, so it emits nothing
     * downstream and only performs the write.
     */
    private class WriteNotifyCommand(
        private val session: ProvisioningSession,
        private val bytes: ByteArray,
    ) : suspend (FlowCollector<GattNotification>) -> Unit {
        override suspend fun invoke(collector: FlowCollector<GattNotification>) {
            session.gattClient.writeCharacteristic(GattUuids.REQUEST_UUID, bytes)
        }
    }

    private class LogWaitingNotification(
        private val commandId: Byte,
        private val sequence: Byte,
    ): suspend (ByteArray) -> Unit {
        /**
         * Each byte is formatted as two lowercase hex digits, with negative bytes shown unsigned.
         * For example, bytes 0x0A and 0xFF print as 0aff.
         */
        override suspend fun invoke(bytes: ByteArray) {
            LOG.debug(
                "CMD_RESPONSE notif (waiting cmdId=0x%02x seq=0x%02x): bytes=%s",
                commandId,
                sequence,
                bytes.joinToString("") { "%02x".format(it) },
            )
        }
    }

    /**
     * Notifications from any other characteristic are dropped, so the assembler only ever sees
     * response-characteristic bytes.
     */
    private class CommandFilterFlow(
        private val upstream: Flow<GattNotification>,
    ) : Flow<GattNotification> {
        override suspend fun collect(collector: FlowCollector<GattNotification>) {
            upstream.collect(FilterCommandCollector(collector))
        }

        private class FilterCommandCollector(
            private val downstream: FlowCollector<GattNotification>,
        ) : FlowCollector<GattNotification> {
            override suspend fun emit(value: GattNotification) {
                if (value.uuid == GattUuids.RESPONSE_UUID) downstream.emit(value)
            }
        }
    }

    /**
     * Typed to take only a CommandFilterFlow upstream, so mapping always happens after filtering.
     * It forwards each notification's value array.
     */
    private class PayloadMapFlow(
        private val upstream: CommandFilterFlow,
    ) : Flow<ByteArray> {
        override suspend fun collect(collector: FlowCollector<ByteArray>) {
            upstream.collect(MapPayloadCollector(collector))
        }

        private class MapPayloadCollector(
            private val downstream: FlowCollector<ByteArray>,
        ) : FlowCollector<GattNotification> {
            override suspend fun emit(value: GattNotification) {
                downstream.emit(value.value)
            }
        }
    }

    private class ParseFrameFlow(
        private val upstream: Flow<ByteArray>,
        private val parser: NotificationAssembler,
    ) : Flow<AssembledNotification> {
        override suspend fun collect(collector: FlowCollector<AssembledNotification>) {
            upstream.collect(ParseFrameCollector(collector, parser))
        }

        private class ParseFrameCollector(
            private val downstream: FlowCollector<AssembledNotification>,
            private val parser: NotificationAssembler,
        ) : FlowCollector<ByteArray> {
            /**
             * A null return from the assembler means no complete result yet. Nothing is emitted,
             * and collection continues with the next payload.
             */
            override suspend fun emit(value: ByteArray) {
                val assembled = parser.onNotification(value)
                if (assembled != null) {
                    downstream.emit(assembled)
                }
            }
        }
    }
}
