/*
 * Holds the four providers that RenderFactory reads when it builds a presenter. It only stores
 * them, so nothing is resolved until create() runs. There, the scheduler factory's instance field
 * is read directly rather than through get().
 */
package app.webx2;

import com.lorretor.crossplatform.common.plugin.ErrorObserverHolder;

import app.injection.ReportingProvider;

import core.Factory2;
import core.Provider2;

public final class RenderDependencies {
  public final Provider2<LocalExportViewModel> renderer;
  public final Factory2 scheduler;
  public final Provider2<ErrorObserverHolder> plugins;
  public final ReportingProvider logger;

  public RenderDependencies(
      ExportRenderProvider renderer,
      Factory2 scheduler,
      Provider2 plugins,
      ReportingProvider logger
  ) {
    this.renderer = renderer;
    this.scheduler = scheduler;
    this.plugins = plugins;
    this.logger = logger;
  }
}
