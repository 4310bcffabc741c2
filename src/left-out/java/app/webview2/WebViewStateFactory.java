/*
 * Creates a new FileDropDependencies on every get call from a FileDropStore, a MediaUriHandler and
 * an ExternalContentInterceptor obtained from the three providers passed in.
 * WebViewPresenterProvider uses this factory as its source of file-drop dependencies.
 */
package app.webview2;

import com.lorretor.crossplatform.common.plugin.FileDropStore;

import app.externalcontent.ExternalContentInterceptor;
import app.externalcontent.ExternalContentInterceptorFactory;
import app.file.MediaUriHandler;
import app.file.MediaUriHandlerFactory;
import di.Provider;
import di.Provider2;

/** Provides a FileDropDependencies instance. */
public final class WebViewStateFactory implements Provider {

  public final Provider2<FileDropStore> pluginProvider;
  public final Provider2<MediaUriHandler> stateProvider;
  public final ExternalContentInterceptorFactory factoryProvider;

  public WebViewStateFactory(Provider2<FileDropStore> pluginProvider, MediaUriHandlerFactory stateProvider, ExternalContentInterceptorFactory factoryProvider) {
    this.pluginProvider = pluginProvider;
    this.stateProvider = stateProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public final Object get() {
    // The interceptor factory's result is cast to ExternalContentInterceptor, so it must return
    // that type.
    return new FileDropDependencies(
        pluginProvider.get(),
        stateProvider.get(),
        (ExternalContentInterceptor) factoryProvider.get());
  }
}
