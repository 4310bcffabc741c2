/*
 * Builds a CameraLauncher for a given activity on each create call. It combines a new Schedulers
 * with a MediaCaptureHelper obtained through the injected SensorsPopupListener.
 */
package com.lorretor.crossplatform.localmedia.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.ContextServiceFactory;

import app.camera.SensorsPopupListener;

import scheduling.Schedulers;

public final class LocalMediaPresenterFactory implements CameraLauncher.CameraLauncherFactory {
    public final SensorsPopupListener uiProvider;

    public LocalMediaPresenterFactory(SensorsPopupListener uiProvider) {
        this.uiProvider = uiProvider;
    }

    @Override // com.lorretor.crossplatform.localmedia.ui.CameraLauncher.CameraLauncherFactory
    public CameraLauncher create(AppCompatActivity containerActivity) {
        // uiProvider.host must be a ContextServiceFactory whose get returns a MediaCaptureHelper,
        // or these casts throw ClassCastException.
        return new CameraLauncher(new Schedulers(), (MediaCaptureHelper) ((ContextServiceFactory) this.uiProvider.host).get(), containerActivity);
    }
}
