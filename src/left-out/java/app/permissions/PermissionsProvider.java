/*
 * Constructs a new PermissionsHandler on every get() from four providers: context, storage
 * permission checker, result manager and coroutine scope. A new DispatchersProvider is added to
 * each one.
 */
package app.permissions;

import android.content.Context;

import com.lorretor.permissions.StoragePermissions;

import coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dispatchers.DispatchersProvider;

import permissions.PermissionsResultManager;

public final class PermissionsProvider implements Provider {
  public final Provider<Context> context;
  public final Provider<StoragePermissions> permissionChecker;
  /**
   * Despite its name, clock supplies the PermissionsResultManager that is passed as the handler's
   * third argument.
   */
  public final Provider<PermissionsResultManager> clock;

  public final Provider<CoroutineScope> scheduler;

  /**
   * context and scheduler are accepted as Factory but stored in Provider fields. Each get() calls
   * them again rather than reusing an earlier result.
   */
  public PermissionsProvider(
      Factory context,
      Provider permissionChecker,
      Provider clock,
      Factory scheduler) {
    this.context = context;
    this.permissionChecker = permissionChecker;
    this.clock = clock;
    this.scheduler = scheduler;
  }

  @Override
  public final Object get() {
    return new PermissionsHandler(
        context.get(),
        permissionChecker.get(),
        clock.get(),
        new DispatchersProvider(),
        scheduler.get());
  }
}
