/*
 * Kotlin callback that logs each persisted export through the view model's shared logger with the
 * prefix "RenderResult: " and returns Unit.
 */
package app.webx2;

import app.export2.PersistedExport;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RenderResultLogger implements Function1 {
  @Override
  public final Object invoke(Object param) {
    PersistedExport result = (PersistedExport) param;
    LocalExportViewModel.LOG.log("RenderResult: " + result);
    return Unit.INSTANCE;
  }
}
