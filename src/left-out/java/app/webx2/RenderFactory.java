/*
 * Builds a WebXPresenter for the given activity. The stored providers are resolved on every call,
 * and each presenter gets a new Schedulers.
 */
package app.webx2;

import androidx.appcompat.app.AppCompatActivity;

import app.webview2.LocalExportController;

import com.lorretor.crossplatform.common.plugin.ErrorObserverHolder;

import app.rx2.Schedulers;

public final class RenderFactory implements WebXPresenter.WebXPresenterFactory {
  public final RenderDependencies dependencies;

  public RenderFactory(RenderDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final WebXPresenter create(AppCompatActivity activity) {
    return new WebXPresenter(
        activity,
        dependencies.renderer.get(),
        (LocalExportController.LocalExportControllerFactory) dependencies.scheduler.instance,
        dependencies.plugins.get(),
        (WebUrlProvider) dependencies.logger.get(),
        new Schedulers()
    );
  }
}
