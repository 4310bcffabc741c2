/*
 * Creates a CustomTabFlowViewModel from a DeepLinkHandler and the caller's SavedStateHandle.
 */
package com.lorretor.telriria.feature;

import androidx.lifecycle.SavedStateHandle;

import app.provider2.DeepLinkHandler;

import dagger.internal.Provider;

import wiring.ProviderHolder;

public final class CustomTabFlowViewModelFactory implements CustomTabFlowViewModel.CustomTabFlowViewModelFactory {
  public final ProviderHolder component;

  public CustomTabFlowViewModelFactory(ProviderHolder component) {
    this.component = component;
  }

  @Override
  public CustomTabFlowViewModel create(SavedStateHandle savedStateHandle) {
    // The component's provider is cast to Provider<DeepLinkHandler> unchecked, so a wrong element
    // type surfaces as ClassCastException when the handler reaches the constructor.
    return new CustomTabFlowViewModel(((Provider<DeepLinkHandler>) component.provider).get(), savedStateHandle);
  }
}
