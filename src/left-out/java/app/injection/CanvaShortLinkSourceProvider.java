/*
 * Exposes the short-link deep-link Source constant through Provider; a nested holder keeps one
 * shared provider.
 */
package app.injection;

import com.lorretor.analytics.events.deeplink.Source;

import dagger.internal.Provider;

/**
 * Always supplies the same short-link source constant.
 */
public final class CanvaShortLinkSourceProvider implements Provider {
  @Override
  public final Object get() {
    return Source.CANVA_SHORT_LINK;
  }

  /**
   * One instance suffices since get holds no state.
   */
  public static final class CanvaShortLinkSourceHolder {
    public static final CanvaShortLinkSourceProvider INSTANCE = new CanvaShortLinkSourceProvider();
  }
}
