/*
 * Builds a WebXMessageBusNegotiator for a given web view. Each create call uses freshly made
 * Schedulers, MessageBusImpl and CompactHashUtil objects plus two values read from the injected
 * ProviderPair.
 */
package com.lorretor.crossplatform.core.bus;

import com.lorretor.crossplatform.core.webview.WebXSystemWebView;

import app.injection.SpecificationPreferencesProvider;

import scheduling.Schedulers;

public final class MessageBusNegotiatorFactory implements WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
    public final ProviderPair dependencies;

    public MessageBusNegotiatorFactory(ProviderPair dependencies) {
        this.dependencies = dependencies;
    }

    @Override // com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory
    public WebXMessageBusNegotiator create(WebXSystemWebView webView) {
        // negotiatorProvider must be a SpecificationPreferencesProvider that yields a Long, and
        // sessionIdProvider must yield a w_2, or these casts throw ClassCastException.
        return new WebXMessageBusNegotiator(webView, new Schedulers(), new MessageBusImpl(), new CompactHashUtil(), (Long) ((SpecificationPreferencesProvider) this.dependencies.negotiatorProvider).get(), (jk.w_2) this.dependencies.sessionIdProvider.get());
    }
}
