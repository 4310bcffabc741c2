/*
 * Creates an AuthTabFlowViewModel from the service the component's provider supplies at creation
 * time and the SavedStateHandle the caller passes in.
 */
package com.lorretor.telriria.feature;

import androidx.lifecycle.SavedStateHandle;

import app.services2.ServiceHolder;

public final class AuthTabFlowViewModelFactory implements AuthTabFlowViewModel.AuthTabFlowViewModelFactory {
  public final ServiceHolder component;

  public AuthTabFlowViewModelFactory(ServiceHolder component) {
    this.component = component;
  }

  @Override
  public AuthTabFlowViewModel createViewModel(SavedStateHandle savedStateHandle) {
    return new AuthTabFlowViewModel(component.serviceProvider.get(), savedStateHandle);
  }
}
