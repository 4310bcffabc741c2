/*
 * Callback run with a Disposable that pushes the stored snapshot session into the owner view
 * model's render request subject and returns Unit. A non-Disposable argument throws
 * ClassCastException.
 */
package app.webx2;

import app.export4.SnapshotSession;

import disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RenderSubscriber implements Function1 {
  public final LocalExportViewModel owner;
  public final SnapshotSession result;

  public RenderSubscriber(LocalExportViewModel owner, SnapshotSession result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public final Object invoke(Object param) {
    Disposable disposable = (Disposable) param;
    owner.renderRequestSubject.onNext(result);
    return Unit.INSTANCE;
  }
}
