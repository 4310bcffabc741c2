/*
 * The overloaded constructor fixes which object get() creates. The first overload sets selector 0
 * and yields a ShareContextHolder. The second sets 1 and yields a WebViewStartUpInitializer. Both
 * read three values from their providers, and the initializer also gets a fresh
 * DispatchersProvider.
 */
package publish;

import android.content.Context;

import app.camera.ContextServiceFactory;
import app.core.WebViewStartUpInitializer;
import app.localization.LocalizedStringFormatter;
import concurrency.CoroutineScope;
import dispatchers.DispatchersProvider;
import featureflags.FlagReader;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShareFactory implements Provider {

  public final int switchingField;

  public final Provider contextProvider;
  public final Provider shareHandlerProvider;
  public final Provider fileStoreProvider;

  public ShareFactory(
      Factory contextProvider,
      ShareHostProvider shareHandlerProvider,
      ContextServiceFactory fileStoreProvider) {
    this.switchingField = 0;
    this.contextProvider = contextProvider;
    this.shareHandlerProvider = shareHandlerProvider;
    this.fileStoreProvider = fileStoreProvider;
  }

  /**
   * In this overload the second argument supplies the FlagReader and the third the CoroutineScope,
   * so a caller must pass them in that order.
   */
  public ShareFactory(
      Factory contextProvider,
      Factory fileStoreProvider,
      Factory shareHandlerProvider) {
    this.switchingField = 1;
    this.contextProvider = contextProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.shareHandlerProvider = shareHandlerProvider;
  }

  @Override
  public final Object get() {
    switch (switchingField) {
      case 0:
        // The cast back to ShareHostProvider only holds because the first constructor's parameter
        // type guarantees it. That provider's get() returns an ExportSaver.
        return new ShareContextHolder(
            (Context) contextProvider.get(),
            (ExportSaver) ((ShareHostProvider) shareHandlerProvider).get(),
            (LocalizedStringFormatter) fileStoreProvider.get());
      default:
        return new WebViewStartUpInitializer(
            (Context) contextProvider.get(),
            (FlagReader) fileStoreProvider.get(),
            new DispatchersProvider(),
            (CoroutineScope) shareHandlerProvider.get());
    }
  }
}
