/*
 * A one-argument callback that, when invoked with a Throwable, unregisters listener from
 * owner.pendingRequests under key and returns Unit. The cast means a non-Throwable argument throws
 * ClassCastException before any removal takes place.
 */
package app.permissions;

import coroutines.PendingRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FailureCleanup implements Function1 {
  public final PermissionsHandler owner;

  public final String key;

  public final PendingRequest listener;

  public FailureCleanup(PermissionsHandler owner, String key, PendingRequest listener) {
    this.owner = owner;
    this.key = key;
    this.listener = listener;
  }

  @Override
  public final Object invoke(Object value) {
    Throwable throwable = (Throwable) value;
    // Drops the entry only if it still maps to this request.
    owner.pendingRequests.remove(key, listener);
    return Unit.INSTANCE;
  }
}
