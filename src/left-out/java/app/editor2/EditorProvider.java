/*
 * Builds a new ActivityLauncher on every get() call. Five of its arguments come from injected
 * providers and are cast to the launcher's parameter types. One argument comes from the shared
 * EditorStateProvider instance. The rest are new helper objects or a shared no-op React Native
 * launcher. Nothing is cached, so each call produces a separate launcher with its own helper
 * objects.
 */
package app.editor2;

import app.benchmark.BenchmarkLoggerHolder;
import app.editor.DualFactory;
import app.editor.urls.SequenceViewerLauncher;
import app.export4.ExportDependencyProvider;
import app.factory2.BundleUtils;
import app.help.HelpXLauncher;
import app.injection.ConfigProvider;
import app.injection.RetrofitProvider;
import app.injection.VariantFactory;
import app.listeners.SettingsXLauncher;
import app.login2.LoginXIntentFactory;
import app.services2.TelriRiaResolver;
import app.snackbar.ContextHolder;
import checkout.CheckoutXLauncher;
import com.lorretor.crossplatform.core.bus.CompactHashUtil;
import com.lorretor.crossplatform.editor.feature.EditorXLauncher;
import com.lorretor.reactnative.NoOpReactNativeHomeLauncher;
import featureflags.FlagReader;
import generic.GenericXLauncher;
import remote.RemoteLauncher;
import telemetry.trace.Tracer;

import dagger.internal.Provider;

public final class EditorProvider implements Provider {
  /**
   * The five concrete factory fields are each cast in get() to a type unrelated to their field
   * name, so the cast, not the name, tells what each one supplies.
   */
  public final ExportDependencyProvider session;
  public final DualFactory settings;
  public final VariantFactory deviceInfo;
  public final RetrofitProvider network;
  public final ConfigProvider analytics;
  public final Provider<Tracer> projects;
  public final Provider<FlagReader> brandKit;

  /**
   * projects and brandKit arrive as raw Provider and are stored into typed fields without a check,
   * so a provider of the wrong type is only noticed when get() hands its value to the launcher.
   */
  public EditorProvider(
      ExportDependencyProvider session,
      DualFactory settings,
      VariantFactory deviceInfo,
      RetrofitProvider network,
      ConfigProvider analytics,
      Provider projects,
      Provider brandKit) {
    this.session = session;
    this.settings = settings;
    this.deviceInfo = deviceInfo;
    this.network = network;
    this.analytics = analytics;
    this.projects = projects;
    this.brandKit = brandKit;
  }

  @Override
  public final Object get() {
    // The argument order must match the ActivityLauncher constructor. Each cast throws
    // ClassCastException here if its provider yields another type. The mapper comes through
    // EditorStateProvider's Holder, which creates a new mapper per call.
    return new ActivityLauncher(
        (HomeEntryPointMapper) EditorStateProvider.Holder.INSTANCE.get(),
        (BenchmarkLoggerHolder) session.get(),
        (EditorXLauncher) settings.get(),
        (LoginXIntentFactory) deviceInfo.get(),
        new SettingsXLauncher(),
        new HelpXLauncher(),
        new CheckoutXLauncher(),
        new RemoteLauncher(),
        new CompactHashUtil(),
        new GenericXLauncher(),
        new BundleUtils(),
        new SequenceViewerLauncher(),
        (ContextHolder) network.get(),
        (TelriRiaResolver) analytics.get(),
        NoOpReactNativeHomeLauncher.INSTANCE,
        projects.get(),
        brandKit.get());
  }
}
