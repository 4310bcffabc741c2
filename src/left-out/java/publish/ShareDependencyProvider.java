/*
 * Lets one constructor selector choose which object get() builds from the same pair of injected
 * providers. With selector 0 it reads a PackageManager and a string formatter and returns
 * PublishDependencies. With any other value it reads a network state provider and a coroutine
 * scope and returns a ConnectivityMonitor. Each call creates a new instance.
 */
package publish;

import android.content.pm.PackageManager;

import app.connectivity.ConnectivityMonitor;
import app.connectivity.NetworkStateProvider;
import app.deferred2.TaggedProvider;
import app.injection.SystemServiceProvider;
import app.localization.LocalizedStringFormatter;
import concurrency.CoroutineScope;
import dagger.internal.Provider;

public final class ShareDependencyProvider implements Provider {

  public final Provider exportPersisterProvider;
  public final Provider sharePresenterProvider;

  public final int switchingField;
  public ShareDependencyProvider(
      Provider exportPersisterProvider,
      Provider sharePresenterProvider,
      int i) {
    this.switchingField = i;
    this.exportPersisterProvider = exportPersisterProvider;
    this.sharePresenterProvider = sharePresenterProvider;
  }

  @Override
  public final Object get() {
    switch (this.switchingField) {
    case 0:
    // The providers are cast to concrete types in each branch, so they must be the kind the
    // selector expects: a SystemServiceProvider here, and a TaggedProvider in the default branch.
    PackageManager getExportPersister = (PackageManager) ((SystemServiceProvider) this.exportPersisterProvider).get();
    LocalizedStringFormatter getSharePresenter = (LocalizedStringFormatter) ((Provider) this.sharePresenterProvider).get();
    return new PublishDependencies(getExportPersister, getSharePresenter);
    default:
    NetworkStateProvider getExportPersister1 = (NetworkStateProvider) ((TaggedProvider) this.exportPersisterProvider).get();
    CoroutineScope getSharePresenter1 = (CoroutineScope) ((Provider) this.sharePresenterProvider).get();
    return new ConnectivityMonitor(getExportPersister1, getSharePresenter1);
    }
    }
}
