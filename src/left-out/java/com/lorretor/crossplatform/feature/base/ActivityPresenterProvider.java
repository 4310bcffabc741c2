/*
 * Creates a WebXViewHolderImpl for a given root FrameLayout and ScreenLoadProvider by pulling the
 * activity and several providers out of one WebXDependencies bundle. createFactory wraps an
 * instance for dagger injection. Each create call builds a new holder with its own fresh
 * SnackbarQueue and Schedulers.
 */
package com.lorretor.crossplatform.feature.base;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import scheduling.Schedulers;

import app.screenload.ScreenLoadProvider;

import app.snackbar.SnackbarQueue;

import app.webx.FontSizeViewModel;

import app.webx.WebXDependencies;

public final class ActivityPresenterProvider implements WebXViewHolderImpl.Factory {
    public final WebXDependencies dependencies;

    public ActivityPresenterProvider(WebXDependencies webXDependencies) {
        this.dependencies = webXDependencies;
    }

    /**
     * Wraps a new instance with InstanceFactory.create so it can be used where a Factory is expected.
     */
    public static dagger.internal.Factory createFactory(WebXDependencies webXDependencies) {
        return dagger.internal.InstanceFactory.create(new ActivityPresenterProvider(webXDependencies));
    }

    @Override // com.lorretor.crossplatform.feature.base.WebXViewHolderImpl.Factory
    public WebXViewHolderImpl create(FrameLayout root, ScreenLoadProvider screenLoadProvider) {
        WebXDependencies webXDependencies = this.dependencies;
        // The context's activity must be an AppCompatActivity or this cast throws
        // ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) webXDependencies.context.activity;
        // module must supply a FontSizeViewModel, and dataProvider is passed through as is, while
        // the other providers are queried with get on every call.
        return new WebXViewHolderImpl(root, screenLoadProvider, activity, (FontSizeViewModel) webXDependencies.module.get(), new SnackbarQueue(), webXDependencies.repositoryProvider.get(), new Schedulers(), webXDependencies.dataProvider, webXDependencies.settingsProvider.get(), webXDependencies.permissionProvider.get());
    }
}
