/*
 * Builds a new RemoteFlagsService on every get from nine parts. These are the remote flags client,
 * an AnalyticsConfigClient, two RemoteFlagsValueHolder instances from separate providers, new
 * RemoteFlagsGetValue and RemoteFlagsFilter objects, a fixed delay, an UpdateCondition and a
 * CoroutineScope. The providers are queried in a fixed order, and four of their results are cast
 * to the needed types.
 */
package app.flags.remote;

import kotlinx.coroutines.CoroutineScope;

import app.config.remote.AnalyticsConfigClient;
import app.config.remote.RemoteFlagsClient;
import app.config.remote.RemoteFlagsClientProvider;
import app.deeplinking.MultiProvider;
import app.flags3.SharedProvider;
import app.injection.AppUpdateConditionProvider;
import app.injection.ConfigProvider;
import app.update.UpdateCondition;
import dagger.internal.Factory;
import dagger.internal.Provider;
import flagvalues.RemoteFlagsFilter;
import flagvalues.RemoteFlagsGetValue;

public final class PipelineProvider implements Provider {
  public final Provider<RemoteFlagsClient> pipelineProvider;
  public final MultiProvider bridgeProvider;
  public final SharedProvider clockProvider;
  public final ConfigProvider imageProvider;
  public final AppUpdateConditionProvider sizeProvider;
  public final Provider<CoroutineScope> schedulerProvider;

    public PipelineProvider(RemoteFlagsClientProvider pipelineProvider, MultiProvider bridgeProvider, SharedProvider clockProvider, ConfigProvider imageProvider, AppUpdateConditionProvider sizeProvider, Factory schedulerProvider) {
    this.pipelineProvider = pipelineProvider;
    this.bridgeProvider = bridgeProvider;
    this.clockProvider = clockProvider;
    this.imageProvider = imageProvider;
    this.sizeProvider = sizeProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Object get() {
    RemoteFlagsClient remoteFlagsClient = pipelineProvider.get();
    AnalyticsConfigClient analyticsConfigClient = (AnalyticsConfigClient) bridgeProvider.get();
    // Both providers supply a RemoteFlagsValueHolder; the one from clockProvider is passed to the
    // service before the one from imageProvider.
    RemoteFlagsValueHolder remoteFlagsValueHolder = (RemoteFlagsValueHolder) clockProvider.get();
    RemoteFlagsValueHolder remoteFlagsValueHolder2 = (RemoteFlagsValueHolder) imageProvider.get();
    // Created anew on each call, so services from separate get calls never share a getter or a
    // filter.
    RemoteFlagsGetValue remoteFlagsGetValue = new RemoteFlagsGetValue();
    RemoteFlagsFilter remoteFlagsFilter = new RemoteFlagsFilter();
    // A fixed 500 ms delay passed to the service; the boxed Long.valueOf result is unboxed
    // straight back into a primitive long.
    long remoteFlagsDelayInMillis = Long.valueOf(500L);
    UpdateCondition updateCondition = (UpdateCondition) sizeProvider.get();

    CoroutineScope coroutineScope = schedulerProvider.get();
    return new RemoteFlagsService(
        remoteFlagsClient,
        analyticsConfigClient,
        remoteFlagsValueHolder,
        remoteFlagsValueHolder2,
        remoteFlagsGetValue,
        remoteFlagsFilter,
        remoteFlagsDelayInMillis,
        updateCondition,
        coroutineScope);
  }
}
