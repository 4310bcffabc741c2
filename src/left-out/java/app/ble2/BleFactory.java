package app.ble2;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.lorretor.admiral.ble.BleSession;
import com.fasterxml.jackson.databind.ObjectMapper;

import crypto.CryptoProvider;

import dagger.internal.Factory;
import es.f_2;
import es.i_2;

import scan.BleScanner;

/**
 * Each get() builds a new BleSession, pulling every dependency from its provider at call time
 * rather than caching one session.
 */
public final class BleFactory implements Factory {
    public final i_2<Context> contextProvider;
    public final i_2<BleScanner> settingsProvider;
    public final i_2<CryptoProvider> sessionProvider;
    public final i_2<BluetoothAdapter> adapterProvider;
    public final i_2<ObjectMapper> mapperProvider;

    public BleFactory(f_2 contextProvider, i_2 settingsProvider, i_2 sessionProvider, i_2 adapterProvider, i_2 mapperProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
        this.adapterProvider = adapterProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public Object get() {
        // Arguments are passed in constructor order; field names do not match the types they hold
        // (settingsProvider yields a BleScanner, sessionProvider a CryptoProvider).
        return new BleSession((Context) this.contextProvider.get(), (BleScanner) this.settingsProvider.get(), (CryptoProvider) this.sessionProvider.get(), (BluetoothAdapter) this.adapterProvider.get(), (ObjectMapper) this.mapperProvider.get());
    }
}
