/*
 * Creates a PermissionsSnackbarHandler for a given View. Each handler pairs a new SnackbarQueue
 * with the three values fetched from PermissionsDependencies at creation time, so handlers never
 * share a queue.
 */
package app.permissions;

import android.view.View;

import app.snackbar.SnackbarQueue;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class ViewFactory implements PermissionsSnackbarHandler.Factory {
  public final PermissionsDependencies dependencies;

  public ViewFactory(PermissionsDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final PermissionsSnackbarHandler create(View view) {
    return new PermissionsSnackbarHandler(
        new SnackbarQueue(),
        dependencies.prompts.get(),
        dependencies.devices.get(),
        dependencies.clock.get(),
        view);
  }

  /**
   * Wraps one ViewFactory in an InstanceFactory, so the injection graph hands out that same
   * factory object wherever it is requested.
   */
  public static Factory asProvider(PermissionsDependencies dependencies) {
    return InstanceFactory.create(new ViewFactory(dependencies));
  }
}
