/*
 * Builds a BleSession on each get call from the injected Context, BleScanner, CryptoProvider,
 * BluetoothAdapter and Jackson ObjectMapper. Each provider is asked once per call, so whether a
 * collaborator is shared or fresh depends on what that provider returns.
 */
package app.ble2;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.lorretor.admiral.ble.BleSession;
import com.fasterxml.jackson.databind.ObjectMapper;

import crypto.CryptoProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import scan.BleScanner;

public final class BleFactory implements Factory {
    public final Provider<Context> contextProvider;
    /**
     * This field supplies the BleScanner, and sessionProvider below supplies the CryptoProvider;
     * their order matches the BleSession constructor arguments.
     */
    public final Provider<BleScanner> settingsProvider;
    public final Provider<CryptoProvider> sessionProvider;
    public final Provider<BluetoothAdapter> adapterProvider;
    public final Provider<ObjectMapper> mapperProvider;

    public BleFactory(Factory contextProvider, Provider settingsProvider, Provider sessionProvider, Provider adapterProvider, Provider mapperProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
        this.adapterProvider = adapterProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public Object get() {
        return new BleSession((Context) this.contextProvider.get(), (BleScanner) this.settingsProvider.get(), (CryptoProvider) this.sessionProvider.get(), (BluetoothAdapter) this.adapterProvider.get(), (ObjectMapper) this.mapperProvider.get());
    }
}
