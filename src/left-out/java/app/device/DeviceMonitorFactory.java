/*
 * Builds a DeviceHeadersBuilder on each get call. It pulls one value from each of the four
 * injected providers in field order, creates a fresh EventBuffer, and passes all five to the
 * builder's constructor. Nothing is cached here, so every call fetches the dependencies again and
 * gets a new EventBuffer.
 */
package app.device;

import accessibility.AccessibilityHelper;

import app.ble.CastProvider;
import app.network.CustomHeadersProvider;
import app.tracing.ServiceFactory;

import com.lorretor.devicemonitor.HardwarePerfCollector;
import com.fasterxml.jackson.databind.ObjectMapper;

import id.EventBuffer;

import dagger.internal.Provider;

public final class DeviceMonitorFactory implements Provider {

  public final Provider<HardwarePerfCollector> deviceMonitor;
  public final Provider<AccessibilityHelper> settings;
  public final Provider<CustomHeadersProvider> analytics;
  public final Provider<ObjectMapper> objectMapper;

  public DeviceMonitorFactory(
      Provider defaultHeadersService,
      ServiceFactory videoSyncEngineProvider,
      CastProvider fontSizeService,
      Provider deviceMonitorResources) {
    this.deviceMonitor = defaultHeadersService;
    this.settings = videoSyncEngineProvider;
    this.analytics = fontSizeService;
    this.objectMapper = deviceMonitorResources;
  }

  @Override
  public final Object get() {
    HardwarePerfCollector deviceMonitorNative = this.deviceMonitor.get();
    AccessibilityHelper accessibilityHelper = this.settings.get();
    CustomHeadersProvider customHeadersProvider = this.analytics.get();
    ObjectMapper objectMapper = this.objectMapper.get();
    // A new EventBuffer is made per call, so two built objects never share one.
    EventBuffer schedulers2 = new EventBuffer();
    return new DeviceHeadersBuilder(deviceMonitorNative, accessibilityHelper, customHeadersProvider, objectMapper, schedulers2);
  }
}
