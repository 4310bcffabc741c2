/*
 * Supplies the device's Bluetooth adapter from the system service, or null when no
 * BluetoothManager is returned.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import dagger.internal.Factory
import dagger.internal.Provider

class BluetoothAdapterProvider(
    val contextProvider: Provider<Context>
) : Factory<BluetoothAdapter?> {

  override fun get(): BluetoothAdapter? {
    val bluetoothManager =
        contextProvider.get().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    // A missing manager yields null instead of throwing, so callers must handle no adapter.
    return bluetoothManager?.adapter
  }
}
