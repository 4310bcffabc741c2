/*
 * Provider that builds a new signup URL builder on each get from origin URLs and a native URL
 * builder, both requested from their providers on each call.
 */
package app.login2;

import analytics.WebViewFeatureDependencies;

import com.lorretor.crossplatform.auth.feature.v2.SignupUrlBuilder;
import com.lorretor.crossplatform.common.plugin.NativeUrlBuilderProvider;

import dagger.internal.Provider;

import app.network2.OriginUrls;

import app.webbridge.NativeUrlBuilder;

public final class LoginXPresenterFactory implements Provider {

  public final Provider<OriginUrls> uiProvider;
  public final NativeUrlBuilderProvider pluginProvider;

  public LoginXPresenterFactory(
      WebViewFeatureDependencies webViewFeatureDependencies,
      NativeUrlBuilderProvider nativeUrlBuilderProvider) {
    // The web-view dependencies object itself serves as the provider of origin URLs.
    this.uiProvider = webViewFeatureDependencies;
    this.pluginProvider = nativeUrlBuilderProvider;
  }

  @Override
  public final Object get() {
    OriginUrls originUrls = this.uiProvider.get();
    // The plugin provider's result is cast to NativeUrlBuilder, so a result of any other type
    // fails with ClassCastException here.
    NativeUrlBuilder nativeUrlBuilder = (NativeUrlBuilder) this.pluginProvider.get();
    return new SignupUrlBuilder(originUrls, nativeUrlBuilder);
  }
}
