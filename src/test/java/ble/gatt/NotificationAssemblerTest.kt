package ble.gatt

import admiral.provisioning.ProvisioningJson
import admiral.provisioning.ProvisioningSession.Companion.frames
import admiral.provisioning.ProvisioningSession.Companion.toDto
import app.bluetooth2.NetworkCommand
import app.bluetooth2.NetworkInterfaceParams
import app.bluetooth2.NetworkInterfaceParams.NetworkLinkKind
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** The provisioning protocol's messages: frames of a command and its response, and the network list blob. */
class NotificationAssemblerTest {

  @Test
  fun aWifiConfigGoesOutInFramesThatAreAssembledFromChunksInAnyOrder() {
    val config = NetworkCommand.WifiConfig("Home", "secret", 2, null, null, null)
    val json = ObjectMapper().writeValueAsBytes(config.toDto())
    assertEquals("""{"action":"save","type":"wifi","ssid":"Home","psk":"secret","priority":2}""", String(json))

    // 20 bytes a frame: 4 of header, 16 of the message
    val sent = frames(0x01, 7, json, 20)
    assertEquals((json.size + 15) / 16, sent.size)
    sent.forEachIndexed { i, frame -> assertArrayEquals(byteArrayOf(0x01, 7, i.toByte(), sent.size.toByte()), frame.copyOf(4)) }

    val assembler = NotificationAssembler(0x01, 7)
    // a frame of another command (or another sequence) is dropped; the last missing chunk completes the response
    assertNull(assembler.onNotification(byteArrayOf(0x02, 7, 0, 1, 0)))
    assertNull(assembler.onNotification(byteArrayOf(0x01, 6, 0, 1, 0)))
    sent.reversed().dropLast(1).forEach { assertNull(assembler.onNotification(it)) }
    val message = assembler.onNotification(sent.first())!!
    assertEquals(listOf<Byte>(0x01, 7), listOf(message.cmdId, message.seqNum))
    assertArrayEquals(json, message.payload)

    // a static address must carry its prefix length
    assertThrows(IllegalArgumentException::class.java) {
      NetworkCommand.Ethernet("192.168.1.50", null, null).toDto()
    }
  }

  @Test
  fun aMessageWithALostChunkLeavesNothingInTheNextMessageOfAnotherCount() {
    val assembler = NotificationAssembler(0x01, null)
    // chunk 2 of 3 never arrives
    assertNull(assembler.onNotification(byteArrayOf(0x01, 1, 0, 3, 'a'.code.toByte())))
    assertNull(assembler.onNotification(byteArrayOf(0x01, 1, 1, 3, 'b'.code.toByte())))
    // the next message has 2 chunks: its first alone is not complete, its second completes it
    assertNull(assembler.onNotification(byteArrayOf(0x01, 2, 0, 2, 'x'.code.toByte())))
    assertArrayEquals("xy".toByteArray(), assembler.onNotification(byteArrayOf(0x01, 2, 1, 2, 'y'.code.toByte()))!!.payload)
  }

  @Test
  fun theNetworkListBlobGivesEachInterfaceAndStopsAtATruncatedEntry() {
    val blob = byteArrayOf(3,
        1, 192.toByte(), 168.toByte(), 1, 50, 24, 5) + "wlan0".toByteArray() +
        byteArrayOf(2, 0, 0, 0, 0, 0, 0) +
        byteArrayOf(1, 10, 0, 0, 1, 8, 9) + "eth".toByteArray()
    assertEquals(listOf(
        NetworkInterfaceParams("192.168.1.50", 24, "wlan0", NetworkLinkKind.WIFI),
        NetworkInterfaceParams(null, 0, null, NetworkLinkKind.ETHERNET)), ProvisioningJson.parseNetworkList(blob))
    assertEquals(emptyList<NetworkInterfaceParams>(), ProvisioningJson.parseNetworkList(ByteArray(0)))
  }
}
