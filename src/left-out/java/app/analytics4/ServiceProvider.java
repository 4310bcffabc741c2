/*
 * Assembles a GeTuiAnalyticsTracker from ten injected sources, a newly created Schedulers and a
 * fixed app id string. Each get call asks every source for its current value and builds a new
 * tracker. Nothing is cached here, so repeated calls give separate trackers. The values are
 * fetched in the same order the tracker constructor takes them, with Schedulers and the literal
 * placed between the others.
 */
package app.analytics4;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import account.Account;
import analytics.AppOpenTracker;
import app.inappmessage.GetuiAnalytics;
import app.injection.ClientConfigMapper;
import app.injection.ResultStreamProvider;
import async.CoroutineScope;
import di.Factory2;
import di.Provider;
import di.Provider2;
import dynamicconfig.service.ClientConfigService;
import scheduling.Schedulers;
import stream.ResultStream;
import telemetry.trace.Tracer;
import tracking.consent.TrackingConsentState;

public final class ServiceProvider implements Provider {

  public final Provider2<Context> context;
  public final Provider2<GetuiAnalytics> config;
  public final Provider2<ClientConfigService> identity;
  public final ClientConfigMapper tokens;
  public final Provider2<TrackingConsentState> deviceInfo;
  public final Provider2<ObjectMapper> objectMapper;
  public final Provider2<Tracer> session;
  public final Provider2<AppOpenTracker> cache;
  public final Provider2<ResultStream<String>> tag;
  public final Provider2<CoroutineScope> events;

  /**
   * The parameters are raw Provider2 and Factory2 types stored into typed fields. The type of
   * value each one yields is not checked here, so a provider of the wrong type fails only when get
   * assigns its result.
   */
  public ServiceProvider(
      Factory2 context,
      Provider2 config,
      Provider2 identity,
      ClientConfigMapper tokens,
      Provider2 deviceInfo,
      Provider2 objectMapper,
      Provider2 session,
      Provider2 cache,
      ResultStreamProvider tag,
      Factory2 events) {
    this.context = context;
    this.config = config;
    this.identity = identity;
    this.tokens = tokens;
    this.deviceInfo = deviceInfo;
    this.objectMapper = objectMapper;
    this.session = session;
    this.cache = cache;
    this.tag = tag;
    this.events = events;
  }

  @Override
  public final Object get() {
    Context context = this.context.get();
    GetuiAnalytics config = this.config.get();
    ClientConfigService identity = this.identity.get();
    // The mapper's get result is cast to Account, so any other type throws ClassCastException at
    // this point.
    Account tokens = (Account) this.tokens.get();
    TrackingConsentState deviceInfo = this.deviceInfo.get();
    ObjectMapper objectMapper = this.objectMapper.get();
    Tracer session = this.session.get();
    // A new Schedulers is created on every call rather than being injected.
    Schedulers schedulers = new Schedulers();
    AppOpenTracker appOpenTracker = this.cache.get();
    ResultStream<String> sensorsAnalytics = this.tag.get();
    CoroutineScope events = this.events.get();
    // The third tracker argument is this fixed literal rather than a provided value.
    String vivoAppId = "Vivo";
    return new GeTuiAnalyticsTracker(
        context, config, vivoAppId, identity, tokens, deviceInfo,
        objectMapper, session, schedulers, appOpenTracker, sensorsAnalytics, events);
  }
}
